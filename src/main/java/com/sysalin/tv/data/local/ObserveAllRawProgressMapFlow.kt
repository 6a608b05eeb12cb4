/*
 * Exposes the undeduplicated progress list as a flow: each collect wraps the downstream collector
 * in ObserveAllRawProgressMapCollector, so every collector subscribes to the upstream snapshots
 * separately while sharing the preferences cache.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveAllRawProgressMapFlow(
    private val upstream: Flow<WatchProgressPreferences.ProgressSnapshot>,
    private val preferences: WatchProgressPreferences,
    private val profileId: Int
) : Flow<List<WatchProgress>> {
    override suspend fun collect(collector: FlowCollector<List<WatchProgress>>) {
        upstream.collect(ObserveAllRawProgressMapCollector(collector, preferences, profileId))
    }
}
