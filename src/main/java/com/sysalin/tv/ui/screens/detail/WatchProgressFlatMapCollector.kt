/*
 * Feeds a collector the per-episode watch progress for one media id, keyed by season and episode.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

@Suppress("UNCHECKED_CAST")
internal class WatchProgressFlatMapCollector(
    private val viewModel: MetaDetailsViewModel
) {
    suspend fun collect(collector: FlowCollector<Map<Pair<Int, Int>, WatchProgress>>, mediaId: String) {
        collector.emitAll(
            if (viewModel.itemType.equals("other", ignoreCase = true)) {
                viewModel.watchProgressRepository.allProgress.map { progressList ->
                    progressList
                        .filter { it.contentId == mediaId && it.season != null && it.episode != null }
                        .associateBy { it.season to it.episode }
                } as Flow<Map<Pair<Int, Int>, WatchProgress>>
            } else {
                // Every other type uses the repository's per-episode query directly.
                viewModel.watchProgressRepository.getAllEpisodeProgress(mediaId)
            }
        )
    }
}
