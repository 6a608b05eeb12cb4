/*
 * Collects one catalog's suggestion results. Each successful answer for the still-current query
 * stores that catalog's titles by index in the shared map. It then rebuilds the merged, ranked
 * list and puts it in the UI state. Loading and error results change nothing.
 */
package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class SuggestionResultCollector(
    private val model: SearchViewModel,
    private val query: String,
    private val namesByCatalog: ConcurrentHashMap<Int, List<String>>,
    private val catalogIndex: Int,
    private val searchTargets: List<Pair<Addon, CatalogDescriptor>>,
    private val queryLower: String,
) : FlowCollector<NetworkResult<CatalogRow>> {
    override suspend fun emit(value: NetworkResult<CatalogRow>) {
        // Results for a query the user has since changed are dropped.
        if (value is NetworkResult.Success && model._uiState.value.query.trim() == query) {
            val names = value.data.items.map { it.name }
            // put returns the catalog's previous names, so an identical answer (for example, one
            // emitted twice) skips the rebuild.
            val previous = namesByCatalog.put(catalogIndex, names)
            if (previous != names) {
                // Indices run from 0 until the target count, so unanswered catalogs add nothing
                // and the order follows the targets, not the order of arrival.
                val merged = model.mergedCatalogNames(namesByCatalog, searchTargets.size)
                val ranked = model.rankedSuggestions(merged, queryLower)
                // An empty ranking keeps the suggestions already shown rather than clearing them.
                if (ranked.isNotEmpty()) {
                    model._uiState.update { it.copy(suggestions = ranked) }
                }
            }
        }
    }
}
