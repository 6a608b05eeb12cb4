/*
 * Sets the blur-unwatched-episodes flag in the player UI state and leaves every other field
 * unchanged.
 */
package com.sysalin.tv.ui.screens.player

import kotlinx.coroutines.flow.update

internal fun PlayerRuntimeController.ApplyBlurUnwatchedEpisodes(enabled: Boolean) {
    _uiState.update {
        it.copy(
            blurUnwatchedEpisodes = enabled,
        )
    }
}
