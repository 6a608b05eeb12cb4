/*
 * Suppressing the visibility errors is what lets this file call the internal combineInternal API
 * from kotlinx.coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProviderId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

// Combines every provider's connection flow into one map keyed by provider id.
internal class ProviderConnectionsCombinedFlow(
    private val flowArray: Array<Flow<Pair<TrackingProviderId, Boolean>>>
) : Flow<Map<TrackingProviderId, Boolean>> {
    /**
     * Emits nothing until every flow has produced a value; after that, each new pair from any flow
     * yields a map of all the latest pairs.
     */
    override suspend fun collect(collector: FlowCollector<Map<TrackingProviderId, Boolean>>) =
        collector.combineInternal(
            flowArray,
            ProviderConnectionsArrayFactory(flowArray),
            ProviderConnectionsCombiner()::invoke
        )
}
