/*
 * Turns the latest pairs into a map; a duplicate id keeps its later value, so [(A,true),(A,false)]
 * gives {A=false}.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProviderId
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderConnectionsCombiner {
    suspend operator fun invoke(
        collector: FlowCollector<Map<TrackingProviderId, Boolean>>,
        values: Array<Pair<TrackingProviderId, Boolean>>
    ) {
        collector.emit(values.toMap())
    }
}
