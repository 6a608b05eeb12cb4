/*
 * Forwards a tracking provider's aired episode order for one content item into the collector.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<List<AiredEpisode>>.emitAiredEpisodeOrder(
    provider: TrackingProgressProvider?,
    contentId: String
) {
    // With no provider, one empty list is emitted and the flow completes.
    val source = provider?.airedEpisodeOrder(contentId) ?: flowOf(emptyList())
    emitAll(source)
}
