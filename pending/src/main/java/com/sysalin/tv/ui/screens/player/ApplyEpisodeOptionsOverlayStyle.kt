/*
 * Stores the chosen episode options overlay style in the player UI state through an atomic,
 * copy-based update of the state flow.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import kotlinx.coroutines.flow.update

internal fun PlayerRuntimeController.ApplyEpisodeOptionsOverlayStyle(
    style: EpisodeOptionsOverlayStyle
) {
    _uiState.update {
        it.copy(
            episodeOptionsOverlayStyle = style
        )
    }
}
