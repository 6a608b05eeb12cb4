/*
 * Reduces each watched-item list to the set of (season, episode) pairs watched for one contentId,
 * skipping entries that lack either number.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchedItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WatchedEpisodesForContentFlow(
    private val upstream: Flow<List<WatchedItem>>,
    private val contentId: String
) : Flow<Set<Pair<Int, Int>>> {

    override suspend fun collect(collector: FlowCollector<Set<Pair<Int, Int>>>) {
        upstream.collect(WatchedEpisodesForContentCollector(collector, contentId))
    }
}
