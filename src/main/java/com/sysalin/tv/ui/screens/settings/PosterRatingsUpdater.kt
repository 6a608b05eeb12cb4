/*
 * Writes a showPosterRatings value into the view model's shared _uiState.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

internal class PosterRatingsUpdater(
    private val viewModel: LayoutSettingsViewModel
) {
    /**
     * If the flag already matches, the current state is returned instead of a copy.
     */
    suspend operator fun invoke(showPosterRatings: Boolean) = viewModel._uiState.update { 
                if (it.showPosterRatings != showPosterRatings) it.copy(showPosterRatings = showPosterRatings) else it
            }
}
