/*
 * Writes the secondary discover location into the view model's shared _uiState.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.DiscoverLocation
import kotlinx.coroutines.flow.update

internal class SecondaryDiscoverLocationUpdater(
    private val viewModel: LayoutSettingsViewModel
) {
    /**
     * If the location already matches, the lambda returns the current state rather than a new
     * copy.
     */
    suspend operator fun invoke(location: DiscoverLocation) = viewModel._uiState.update { 
                if (it.secondaryDiscoverLocation != location) it.copy(secondaryDiscoverLocation = location) else it
            }
}
