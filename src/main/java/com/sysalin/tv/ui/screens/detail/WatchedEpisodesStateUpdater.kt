/*
 * Writes a computed watched-episode set into the UI state, then recomputes the series badge and
 * next-to-watch.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.update

class WatchedEpisodesStateUpdater(
  private val viewModel: MetaDetailsViewModel
) : suspend (Set<Pair<Int, Int>>) -> Unit {
  override suspend fun invoke(value: Set<Pair<Int, Int>>) {
    // Equal sets keep the same state instance instead of copying.
    viewModel._uiState.update { state ->
      if (state.watchedEpisodes == value) {
        state
      } else {
        state.copy(watchedEpisodes = value)
      }
    }
    viewModel.reevaluateSeriesWatchedBadge()
    viewModel.calculateNextToWatch()
  }
}
