/*
 * Writes a showPosterLabels value into the view model's shared _uiState.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

internal class PosterLabelsUpdater(
    private val viewModel: LayoutSettingsViewModel
) {
    /**
     * If the flag already matches, the current state is returned instead of a copy.
     */
    suspend operator fun invoke(showPosterLabels: Boolean) = viewModel._uiState.update { 
                if (it.showPosterLabels != showPosterLabels) it.copy(showPosterLabels = showPosterLabels) else it
            }
}
