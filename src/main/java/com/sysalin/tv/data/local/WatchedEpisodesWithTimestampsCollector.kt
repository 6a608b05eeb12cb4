/*
 * Maps one contentId's watched episodes to their watchedAt times, emitting a fresh map for each
 * upstream list.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchedItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a Map of (season, episode) -> watchedAt timestamp.
 */
internal class WatchedEpisodesWithTimestampsCollector(
    private val collector: FlowCollector<Map<Pair<Int, Int>, Long>>,
    private val contentId: String
) : FlowCollector<List<WatchedItem>> {

    override suspend fun emit(value: List<WatchedItem>) {
        // For duplicate pairs associate keeps the last, so (1,2) at 100 then (1,2) at 200 yields
        // 200.
        val result = value.filter {
            it.contentId == contentId && it.season != null && it.episode != null
        }.associate { (it.season!! to it.episode!!) to it.watchedAt }
        collector.emit(result)
    }
}
