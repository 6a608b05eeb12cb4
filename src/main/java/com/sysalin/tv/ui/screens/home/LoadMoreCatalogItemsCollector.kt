/*
 * Collects the results of a load-more request for the catalog row named by key and applies them to
 * the view model's catalog state. A successful page is merged into the existing row. An error only
 * clears that row's loading flag. Both paths change catalogsMap under catalogStateLock, then drop
 * the key from the loading set and schedule a row refresh. Loading emissions are ignored.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LoadMoreCatalogItemsCollector(
    private val model: HomeViewModel,
    private val key: String
) : FlowCollector<NetworkResult<CatalogRow>> {
    override suspend fun emit(value: NetworkResult<CatalogRow>) {
        when (value) {
            is NetworkResult.Success -> {
                // The lock keeps the read, merge, write and reindex together, so they act as one
                // step for other code that holds catalogStateLock.
                synchronized(model.catalogStateLock) {
                    val existing = model.catalogsMap[key]
                    // A row removed while its page was loading is not recreated, and the result is
                    // dropped.
                    if (existing != null) {
                        val updated = existing.mergeCatalogPage(value.data)
                        // An unchanged merge skips the write and the reindex.
                        if (updated != existing) {
                            model.catalogsMap[key] = updated
                            model.reindexCatalogRow(key, existing, updated)
                        }
                    }
                }
                // This runs outside the lock and even when the row is missing, so the key stops
                // being marked as loading on success.
                model._loadingCatalogs.update { it - key }
                model.scheduleUpdateCatalogRows()
                // Only the success path reports an item change for the row.
                model.onCatalogRowItemsChanged(key)
            }
            is NetworkResult.Error -> {
                synchronized(model.catalogStateLock) {
                    val existing = model.catalogsMap[key]
                    if (existing != null) {
                        // Page load failed: clear the row's loading flag.
                        val updated = existing.copy(isLoading = false)
                        if (updated != existing) {
                            model.catalogsMap[key] = updated
                            model.reindexCatalogRow(key, existing, updated)
                        }
                    }
                }
                model._loadingCatalogs.update { it - key }
                model.scheduleUpdateCatalogRows()
            }
            NetworkResult.Loading -> Unit
        }
    }
}
