/*
 * Writes a showPosterTitles value into the view model's shared _uiState.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

internal class PosterTitlesUpdater(
    private val viewModel: LayoutSettingsViewModel
) {
    /**
     * If the flag already matches, the current state is returned instead of a copy.
     */
    suspend operator fun invoke(showPosterTitles: Boolean) = viewModel._uiState.update { 
                if (it.showPosterTitles != showPosterTitles) it.copy(showPosterTitles = showPosterTitles) else it
            }
}
