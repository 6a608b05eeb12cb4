package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreCatalogItemsCollector(
    private val model: SearchViewModel,
    private val generation: Long,
    private val query: String,
    private val key: String,
) : FlowCollector<NetworkResult<CatalogRow>> {
    override suspend fun emit(value: NetworkResult<CatalogRow>) {
        when (value) {
            is NetworkResult.Success -> {
                // A page arriving after the query or generation changed is discarded so it cannot
                // merge into a newer search's rows; the row can still ask for it again.
                if (!model.isCurrentSearch(generation, query)) { model.clearRowLoading(key, generation); return }
                // If the row was removed meanwhile, the page is dropped rather than recreating it.
                val currentRow = model.catalogsMap[key] ?: return
                val newRow = currentRow.mergeCatalogPage(value.data)
                model.catalogsMap[key] = newRow
                model.scheduleCatalogRowsUpdate()
            }
            is NetworkResult.Error -> model.clearRowLoading(key, generation)
            NetworkResult.Loading -> Unit
        }
    }
}
