/*
 * Exposes the stored experience mode as a flow and saves a chosen mode back to the same data store
 * in a coroutine.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ExperienceModeSettingsViewModel(
    private val experienceModeDataStore: ExperienceModeDataStore
) : ViewModel() {
    val mode: Flow<ExperienceMode> = experienceModeDataStore.mode

    fun setMode(mode: ExperienceMode) {
        // The write runs in viewModelScope, so a save still pending when the ViewModel is cleared
        // is cancelled.
        viewModelScope.launch {
            experienceModeDataStore.setMode(mode)
        }
    }
}
