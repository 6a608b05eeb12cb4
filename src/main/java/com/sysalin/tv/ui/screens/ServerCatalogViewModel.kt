package com.sysalin.tv.ui.screens

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.serverFailure
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The "see all" grid of one media-server library. The route's `catalogId`, `addonId` and `type`
 * (what the see-all callbacks pass) name the library; when the addon is one of [serverCatalog]'s
 * servers, [catalogRow] holds its items, paged by [loadMore]. For any other addon the row stays
 * null and the grid is fed by home or search.
 */
class ServerCatalogViewModel(
    savedStateHandle: SavedStateHandle,
    private val serverCatalog: ServerCatalog,
) : ViewModel() {
    private val catalogId: String? = savedStateHandle[ARG_CATALOG_ID]
    private val addonId: String? = savedStateHandle[ARG_ADDON_ID]
    private val type: String? = savedStateHandle[ARG_TYPE]

    private val _catalogRow = MutableStateFlow<CatalogRow?>(null)
    val catalogRow: StateFlow<CatalogRow?> = _catalogRow.asStateFlow()

    init {
        viewModelScope.launch {
            val addon = serverCatalog.addons.first().firstOrNull { it.id == addonId } ?: return@launch
            val catalog = addon.catalogs.firstOrNull { it.id == catalogId && (type == null || it.apiType == type) }
                ?: return@launch
            _catalogRow.value = CatalogRow(
                addonId = addon.id,
                addonName = addon.displayName,
                addonBaseUrl = addon.baseUrl,
                catalogId = catalog.id,
                catalogName = catalog.name,
                type = catalog.type,
                items = emptyList(),
                rawType = catalog.apiType,
                supportsSkip = true,
            )
            loadMore()
        }
    }

    /** Loads the next page of the library, unless one is loading or the last page came back empty. */
    fun loadMore() {
        val row = _catalogRow.value ?: return
        if (row.isLoading || !row.hasMore) return
        _catalogRow.value = row.copy(isLoading = true)
        viewModelScope.launch {
            val page = try {
                serverCatalog.catalogPage(row.addonBaseUrl, row.catalogId, row.rawType, row.nextSkip, row.extraArgs)
            } catch (e: Exception) {
                serverFailure(e) // rethrows a cancellation
                // The grid keeps what it has; a failed page stops the paging.
                _catalogRow.update { it?.copy(isLoading = false, hasMore = false) }
                return@launch
            }
            _catalogRow.update { current ->
                current ?: return@update null
                val known = current.items.mapTo(HashSet()) { it.id }
                current.copy(
                    items = current.items + page.filter { it.id !in known },
                    isLoading = false,
                    hasMore = page.isNotEmpty(),
                    nextSkip = current.nextSkip + page.size,
                    currentPage = current.currentPage + 1,
                )
            }
        }
    }

    companion object {
        const val ARG_CATALOG_ID = "catalogId"
        const val ARG_ADDON_ID = "addonId"
        const val ARG_TYPE = "type"
    }
}
