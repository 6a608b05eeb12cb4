/*
 * Adapts a snapshot flow into a flow of deduplicated progress lists: each collect wraps the
 * downstream collector in ObserveAllProgressMapCollector, so every collection subscribes to the
 * upstream afresh.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveAllProgressMapFlow(
    private val upstream: Flow<WatchProgressPreferences.ProgressSnapshot>,
    private val preferences: WatchProgressPreferences,
    private val profileId: Int
) : Flow<List<WatchProgress>> {
    override suspend fun collect(collector: FlowCollector<List<WatchProgress>>) {
        upstream.collect(ObserveAllProgressMapCollector(collector, preferences, profileId))
    }
}
