package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProviderId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** Collects the latest connection state of every provider into one map. */
internal fun combineProviderConnections(
    flows: List<Flow<Pair<TrackingProviderId, Boolean>>>
): Flow<Map<TrackingProviderId, Boolean>> =
    combine(flows) { pairs -> pairs.toMap() }
