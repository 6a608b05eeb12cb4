/*
 * Exposes a PartyRepository to UI code through a lifecycle ViewModel.
 */
package com.sysalin.tv.ui.screens.party

import androidx.lifecycle.ViewModel
import com.sysalin.tv.core.party.PartyRepository

class PartyViewModel(
    val party: PartyRepository
) : ViewModel()
