/*
 * Toggles whether unwatched episodes are blurred in the view model's UI state, skipping the copy
 * when the flag already matches.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.update

internal class BlurUnwatchedEpisodesUpdater(
    private val model: MetaDetailsViewModel
) {
    suspend operator fun invoke(enabled: Boolean) {
        model._uiState.update { current ->
            if (current.blurUnwatchedEpisodes == enabled) {
                current
            } else {
                current.copy(blurUnwatchedEpisodes = enabled)
            }
        }
    }
}
