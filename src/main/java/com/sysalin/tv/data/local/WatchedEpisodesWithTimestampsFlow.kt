/*
 * Turns each watched-item list into a map from (season, episode) to watchedAt for one contentId,
 * using a fresh collector for each collect call.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchedItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WatchedEpisodesWithTimestampsFlow(
    private val upstream: Flow<List<WatchedItem>>,
    private val contentId: String
) : Flow<Map<Pair<Int, Int>, Long>> {

    override suspend fun collect(collector: FlowCollector<Map<Pair<Int, Int>, Long>>) {
        upstream.collect(WatchedEpisodesWithTimestampsCollector(collector, contentId))
    }
}
