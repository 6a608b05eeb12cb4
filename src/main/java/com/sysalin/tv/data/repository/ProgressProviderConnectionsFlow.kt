/*
 * Wraps an upstream flow so that collecting it yields each value as a (provider id, Boolean) pair
 * for one fixed provider.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.core.tracking.TrackingProviderId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressProviderConnectionsFlow(
    private val upstream: Flow<Any?>,
    private val provider: TrackingProgressProvider
) : Flow<Pair<TrackingProviderId, Boolean>> {
    /**
     * Each collection of this flow starts a new upstream collection with a new adapter.
     */
    override suspend fun collect(collector: FlowCollector<Pair<TrackingProviderId, Boolean>>) =
        upstream.collect(
            ProgressProviderConnectionsCollector(collector, provider)
        )
}
