/*
 * Applies each network result of one addon catalog load to the home view model's shared state. A
 * Success merges or replaces the row, while an Error only clears its placeholder. Both paths
 * remove placeholders for the key, lower the pending count once, and may schedule a row rebuild.
 * Loading emissions change nothing.
 */
package com.sysalin.tv.ui.screens.home

import android.util.Log
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import kotlin.jvm.internal.Ref
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.flow.FlowCollector

/**
 * hasCountedCompletion is shared with the caller, so repeated emissions for one load lower
 * pendingCatalogLoads only once.
 */
class CatalogLoadCollector<T>(
    private val generation: Long,
    private val model: HomeViewModel,
    private val addon: Addon,
    private val catalog: CatalogDescriptor,
    private val isRefresh: Boolean,
    private val requestedByUser: Boolean,
    private val forceReplace: Boolean,
    private val hasCountedCompletion: Ref.BooleanRef
) : FlowCollector<NetworkResult<CatalogRow>> {
    override suspend fun emit(value: NetworkResult<CatalogRow>) {
        // Results from a superseded load generation are ignored.
        if (generation != model.catalogLoadGeneration) return
        when (value) {
            is NetworkResult.Success -> {
                val key = model.catalogKey(addon.id, catalog.apiType, catalog.id)
                // A refresh tries to merge first; the row is replaced when this is not a refresh
                // or when the merge returns false.
                if (!isRefresh || !model.mergeRefreshedCatalogRow(key, value.data, requestedByUser, forceReplace)) {
                    model.replaceCatalogRow(key, value.data)
                }
                model.onCatalogRowItemsChanged(key)
                // Placeholders are shared catalog state, so they are removed under
                // catalogStateLock.
                synchronized(model.catalogStateLock) {
                    model.placeholderDescriptors.removeAll { it.catalogKey == key }
                }
                if (!hasCountedCompletion.element) {
                    // coerceAtLeast(0) keeps the count from going negative: a count already at 0
                    // stays 0.
                    model.pendingCatalogLoads = (model.pendingCatalogLoads - 1).coerceAtLeast(0)
                    hasCountedCompletion.element = true
                }
                Log.d("HomeViewModel", "Home catalog loaded addonId=${addon.id} type=${catalog.apiType} catalogId=${catalog.id} items=${value.data.items.size} pending=${model.pendingCatalogLoads}")
                if (model.pendingCatalogLoads == 0) model.catalogsLoadInProgress = false
                // When every load is done, the rows are rebuilt. Until the first catalog has
                // rendered, each arrival also rebuilds them. After that, only the final arrival
                // does.
                if (model.pendingCatalogLoads == 0) {
                    model.scheduleUpdateCatalogRows()
                } else if (!model.hasRenderedFirstCatalog) {
                    model.scheduleUpdateCatalogRows()
                }
            }
            is NetworkResult.Error -> {
                val key = model.catalogKey(addon.id, catalog.apiType, catalog.id)
                synchronized(model.catalogStateLock) {
                    model.placeholderDescriptors.removeAll { it.catalogKey == key }
                }
                // A failed load still counts as finished, so a pending count of 0 can end the load
                // after errors too.
                if (!hasCountedCompletion.element) {
                    model.pendingCatalogLoads = (model.pendingCatalogLoads - 1).coerceAtLeast(0)
                    hasCountedCompletion.element = true
                }
                Log.d("HomeViewModel", "Home catalog failed addonId=${addon.id} type=${catalog.apiType} catalogId=${catalog.id} code=${value.code} message=${value.message}")
                if (model.pendingCatalogLoads == 0) model.catalogsLoadInProgress = false
                // This is the same rebuild rule as for Success, written as one condition.
                if (model.pendingCatalogLoads == 0 || !model.hasRenderedFirstCatalog) {
                    model.scheduleUpdateCatalogRows()
                }
            }
            is NetworkResult.Loading -> Unit
        }
    }
}
