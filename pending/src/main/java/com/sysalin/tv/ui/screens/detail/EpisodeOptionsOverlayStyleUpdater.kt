/*
 * Sets the episode options overlay style in the view model's UI state; an equal style returns the
 * current state unchanged instead of copying it.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import kotlinx.coroutines.flow.update

internal class EpisodeOptionsOverlayStyleUpdater(
    private val model: MetaDetailsViewModel
) {
    suspend operator fun invoke(style: EpisodeOptionsOverlayStyle) {
        model._uiState.update { current ->
            if (current.episodeOptionsOverlayStyle == style) {
                current
            } else {
                current.copy(episodeOptionsOverlayStyle = style)
            }
        }
    }
}
