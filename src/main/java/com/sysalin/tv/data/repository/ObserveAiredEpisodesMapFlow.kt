/*
 * Wraps a source flow so that each upstream value reaches the collector as the aired-episode list
 * for the given cache key.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveAiredEpisodesMapFlow<T>(
    private val source: Flow<T>,
    private val cacheKey: String
) : Flow<List<Pair<Int, Int>>> {
    override suspend fun collect(collector: FlowCollector<List<Pair<Int, Int>>>) {
        source.collect(ObserveAiredEpisodesMapCollector(collector, cacheKey))
    }
}
