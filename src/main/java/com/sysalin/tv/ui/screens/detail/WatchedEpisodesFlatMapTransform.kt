/*
 * Builds the set of watched (season, episode) pairs for one content id by combining
 * preference-marked episodes, completed progress entries and the video list, recomputing whenever
 * any source emits. Optimistic unmarks are removed first, then each video with both season and
 * episode is settled through resolveEpisodeWatchedState.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

class WatchedEpisodesFlatMapTransform(
  private val viewModel: MetaDetailsViewModel
) : suspend (FlowCollector<Set<Pair<Int, Int>>>, String) -> Unit {
  override suspend fun invoke(
    collector: FlowCollector<Set<Pair<Int, Int>>>,
    cid: String
  ) {
    collector.emitAll(
      combine(
      viewModel.watchedItemsPreferences.getWatchedEpisodesForContent(cid),
      viewModel.watchProgressRepository.getAllEpisodeProgress(cid),
      VideosFlow(viewModel._uiState).distinctUntilChanged()
    ) { prefsWatched, allEpisodeProgress, videos ->
      val completedFromProgress = allEpisodeProgress
        .filter { it.value.isCompleted() }
        .keys

      val combined = prefsWatched
        .plus(completedFromProgress)
        .toMutableSet()

      combined.removeAll(viewModel._optimisticUnmarks)

      // Reconcile each episode against optimistic marks and per-video watched state.
      videos?.forEach { video ->
        val key = video.season?.to(video.episode ?: return@forEach) ?: return@forEach
        val isWatched = viewModel.watchProgressRepository.isWatchedByVideoId(
          video.id, key.second
        )
        val shouldBeWatched = resolveEpisodeWatchedState(
          key in combined,
          key in completedFromProgress,
          key in viewModel._optimisticMarks,
          key in viewModel._optimisticUnmarks,
          isWatched
        )
        if (shouldBeWatched) {
          combined.add(key)
        } else {
          combined.remove(key)
        }
      }

      combined
    }
    )
  }
}
