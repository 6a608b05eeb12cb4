package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class ProviderWatchedItemsTransform(
    private val repo: WatchProgressRepositoryImpl
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        provider: TrackingProgressProvider?
    ) {
        // Falls back to the locally stored items when no provider supplies its own.
        val watchedItems = provider?.watchedItems ?: repo.watchedItemsPreferences.allItems
        collector.emitAll(watchedItems)
    }
}
