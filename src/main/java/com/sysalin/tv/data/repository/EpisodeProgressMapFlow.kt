/*
 * Wraps a progress-list flow so that each emitted list keeps only entries for one content id,
 * compared ignoring case, that carry both a season and an episode.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class EpisodeProgressMapFlow(
    private val upstream: Flow<List<WatchProgress>>,
    private val contentId: String
) : Flow<List<WatchProgress>> {
    override suspend fun collect(collector: FlowCollector<List<WatchProgress>>) {
        // Emits one filtered list per upstream list, even when filtering leaves it empty.
        upstream.collect { progress ->
            collector.emit(
                progress.filter { item ->
                    item.contentId.equals(contentId, ignoreCase = true) &&
                        item.season != null &&
                        item.episode != null
                }
            )
        }
    }
}
