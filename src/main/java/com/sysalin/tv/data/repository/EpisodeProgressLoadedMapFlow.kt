/*
 * Exposes an upstream flow of cache maps as a Flow<Boolean> of loaded states for cacheKey.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class EpisodeProgressLoadedMapFlow(
    private val upstream: Flow<Map<String, TraktProgressService.EpisodeProgressCacheEntry>>,
    private val cacheKey: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect subscribes upstream anew through a new adapter.
        upstream.collect(
            EpisodeProgressLoadedMapCollector(
                downstream = collector,
                cacheKey = cacheKey
            )
        )
    }
}
