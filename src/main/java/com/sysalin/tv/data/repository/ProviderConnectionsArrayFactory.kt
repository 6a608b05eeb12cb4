/*
 * Supplies the null-filled array that the combine step fills with each flow's latest pair, sized
 * to the number of flows.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProviderId
import kotlinx.coroutines.flow.Flow

internal class ProviderConnectionsArrayFactory(
    private val flowArray: Array<Flow<Pair<TrackingProviderId, Boolean>>>
) : Function0<Array<Pair<TrackingProviderId, Boolean>?>> {
    override operator fun invoke(): Array<Pair<TrackingProviderId, Boolean>?> = arrayOfNulls(flowArray.size)
}
