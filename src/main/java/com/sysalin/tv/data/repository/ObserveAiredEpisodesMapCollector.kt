/*
 * Adapts each upstream cache map into the list of integer pairs stored as aired episodes under one
 * cache key.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveAiredEpisodesMapCollector<T>(
    private val collector: FlowCollector<List<Pair<Int, Int>>>,
    private val cacheKey: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast is unchecked; a missing key or entry emits an empty list.
        val airedMap = value as Map<String, TraktProgressService.EpisodeProgressCacheEntry>
        collector.emit(airedMap[cacheKey]?.airedEpisodes ?: emptyList())
    }
}
