package com.sysalin.tv.ui.screens

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore

/**
 * The view model of the experience mode selection screen (ExperienceModeSelectionScreen), which
 * keeps the chosen mode in [experienceModeDataStore] and the matching layout in
 * [layoutPreferenceDataStore]. That screen is not in the tree and no other file calls a member of
 * this class, so it holds only what its factory hands it.
 */
@Suppress("unused")
class ExperienceModeSelectionViewModel(
    private val experienceModeDataStore: ExperienceModeDataStore,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
) : ViewModel()
