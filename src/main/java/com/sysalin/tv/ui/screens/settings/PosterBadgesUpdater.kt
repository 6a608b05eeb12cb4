/*
 * Writes a showPosterBadges value into the view model's shared _uiState.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

internal class PosterBadgesUpdater(
    private val viewModel: LayoutSettingsViewModel
) {
    /**
     * If the flag already matches, the current state is returned instead of a copy.
     */
    suspend operator fun invoke(showPosterBadges: Boolean) = viewModel._uiState.update { 
                if (it.showPosterBadges != showPosterBadges) it.copy(showPosterBadges = showPosterBadges) else it
            }
}
