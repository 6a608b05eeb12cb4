package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchedItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true if an item with the same contentId, season and episode is in the watched list.
 */
internal class IsWatchedCollector(
    private val collector: FlowCollector<Boolean>,
    private val contentId: String,
    private val season: Int?,
    private val episode: Int?
) : FlowCollector<List<WatchedItem>> {

    override suspend fun emit(value: List<WatchedItem>) {
        // Null season and episode match only items whose fields are also null, so passing nulls
        // asks about a movie-level entry.
        val result = value.any {
            it.contentId == contentId &&
                it.season == season &&
                it.episode == episode
        }
        collector.emit(result)
    }
}
