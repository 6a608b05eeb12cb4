/*
 * Adapts a flow of connection flags into pairs tagged with one provider's id, forwarding each pair
 * to a downstream collector.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.core.tracking.TrackingProviderId
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressProviderConnectionsCollector<T>(
    private val collector: FlowCollector<Pair<TrackingProviderId, Boolean>>,
    private val provider: TrackingProgressProvider
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException if upstream emits null or a non-Boolean value.
        val booleanValue = value as Boolean
        collector.emit(Pair(provider.providerId, booleanValue))
    }
}
