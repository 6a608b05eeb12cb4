/*
 * Keeps the given shuffle state on the controller, copies its watched flag and progress into the
 * UI state, and then recomputes the next episode.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.player.PlaybackShuffleState
import kotlinx.coroutines.flow.update

internal fun PlayerRuntimeController.ObserveEpisodeWatchProgress(state: PlaybackShuffleState) {
    playbackShuffleState = state
    _uiState.update {
        it.copy(
            isCurrentEpisodeWatched = state.watched,
            currentEpisodeProgress = state.progress
        )
    }
    recomputeNextEpisode(
        showPlayNextLoadingOnTargetResolution = false
    )
}
