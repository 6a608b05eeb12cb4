package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchedItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a Set of (season, episode) pairs that are watched for a specific contentId.
 */
internal class WatchedEpisodesForContentCollector(
    private val collector: FlowCollector<Set<Pair<Int, Int>>>,
    private val contentId: String
) : FlowCollector<List<WatchedItem>> {

    override suspend fun emit(value: List<WatchedItem>) {
        // Items without a season or episode are dropped, so a watched movie entry never adds a
        // pair; an empty list emits an empty set.
        val result = value.filter {
            it.contentId == contentId && it.season != null && it.episode != null
        }.map { it.season!! to it.episode!! }
         .toSet()
        collector.emit(result)
    }
}
