/*
 * Writes a discoverEnabled value into the view model's shared _uiState.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

internal class DiscoverEnabledUpdater(
    private val viewModel: LayoutSettingsViewModel
) {
    /**
     * If the flag already matches, the current state is returned instead of a copy.
     */
    suspend operator fun invoke(discoverEnabled: Boolean) = viewModel._uiState.update { 
                if (it.discoverEnabled != discoverEnabled) it.copy(discoverEnabled = discoverEnabled) else it
            }
}
