/*
 * Merges ambient mode settings with catalogs derived from enabled installed addons into one UI
 * state, and passes user edits to the data store. The setters never touch uiState; a change
 * reaches the screen only when dataStore.settings emits again.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.AmbientModeDataStore
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.ui.screens.ambient.ambientCatalogs
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AmbientModeSettingsViewModel(
    private val dataStore: AmbientModeDataStore,
    addonRepository: AddonRepository,
) : ViewModel() {

    /**
     * Collectors see the default AmbientModeSettingsUiState until both flows have emitted once.
     * The upstream stays active for 5 seconds after the last collector leaves.
     */
    internal val uiState: StateFlow<AmbientModeSettingsUiState> = combine(
        dataStore.settings,
        addonRepository.getInstalledAddons().map { it.enabledAddons().ambientCatalogs() },
    ) { settings, catalogs ->
        AmbientModeSettingsUiState(settings, catalogs)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AmbientModeSettingsUiState())

    /**
     * Each write runs in its own coroutine, so the call returns before the store is updated.
     */
    fun setEnabled(enabled: Boolean) {
        viewModelScope.launch { dataStore.setEnabled(enabled) }
    }

    fun setTimeoutMinutes(minutes: Int) {
        viewModelScope.launch { dataStore.setTimeoutMinutes(minutes) }
    }

    fun setCatalogKeys(keys: List<String>) {
        viewModelScope.launch { dataStore.setCatalogKeys(keys) }
    }
}
