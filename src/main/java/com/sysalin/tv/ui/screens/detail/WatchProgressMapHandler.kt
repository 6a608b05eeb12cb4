/*
 * Stores a changed episode progress map in the UI state, then rechecks watched episodes, the
 * series badge and next-to-watch in that order, each after the state holds the map.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.update

internal class WatchProgressMapHandler(
    private val viewModel: MetaDetailsViewModel
) {
    suspend fun handle(progressMap: Map<Pair<Int, Int>, WatchProgress>) {
        viewModel._uiState.update { state ->
            if (state.episodeProgressMap != progressMap) state.copy(episodeProgressMap = progressMap)
            else state
        }
        viewModel.revalidateLocalWatchedEpisodesAgainstActiveProvider(progressMap)
        viewModel.reevaluateSeriesWatchedBadge()
        viewModel.calculateNextToWatch()
    }
}
