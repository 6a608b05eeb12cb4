/*
 * Turns each emitted cache map into one Boolean for cacheKey and passes it to the downstream
 * collector.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.flow.FlowCollector

internal class EpisodeProgressLoadedMapCollector(
    private val downstream: FlowCollector<Boolean>,
    private val cacheKey: String
) : FlowCollector<Map<String, TraktProgressService.EpisodeProgressCacheEntry>> {
    override suspend fun emit(value: Map<String, TraktProgressService.EpisodeProgressCacheEntry>) {
        val cacheEntry = value[cacheKey]
        // A missing entry gives false; only a completed snapshot counts as loaded.
        val loaded = cacheEntry?.hasCompletedSnapshot == true
        downstream.emit(loaded)
    }
}
