/*
 * Turns each catalog of each addon that serverCatalog emits into a shelf, publishes the shelves
 * empty and loading, then loads every first page in parallel, and onItemFocused fetches later
 * pages. Shelf state lives only in _shelves and changes through updateShelf by key. A new addon
 * list replaces the shelves and cancels the loads still running.
 */
package com.sysalin.tv.ui.screens.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerException
import com.sysalin.tv.data.mediaserver.ServerFailure
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Focus this close to a shelf's end loads its next page. */
private const val LOAD_MORE_THRESHOLD = 5

/**
 * The libraries of the connected media servers, one shelf each, shown under the saved items.
 * Each shelf loads its first page when the servers are known and further pages as focus nears
 * its end.
 */
@HiltViewModel
class LibraryServersViewModel @Inject constructor(
    private val serverCatalog: ServerCatalog,
    private val repository: ServerRepository,
) : ViewModel() {
    private val _shelves = MutableStateFlow<List<LibraryServerShelf>>(emptyList())
    val shelves: StateFlow<List<LibraryServerShelf>> = _shelves.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest cancels the block below, first-page loads included, when a newer addon
            // list arrives.
            serverCatalog.addons.collectLatest { addons ->
                val shelves = addons.flatMap(::shelvesOf)
                // Published before loading, because loadPage reads its row from _shelves and
                // returns if the key is missing.
                _shelves.value = shelves
                // coroutineScope keeps the block running until every first page settles, so the
                // next emission can cancel those loads.
                coroutineScope { shelves.forEach { shelf -> launch { loadPage(shelf.key) } } }
            }
        }
    }

    /**
     * Addon "a" with catalog "top" gives the key "a:top". isLoading starts true, so focus cannot
     * request a page before the first one lands.
     */
    private fun shelvesOf(addon: Addon): List<LibraryServerShelf> = addon.catalogs.map { catalog ->
        LibraryServerShelf(
            key = "${addon.id}:${catalog.id}",
            row = CatalogRow(
                addonId = addon.id,
                addonName = addon.displayName,
                addonBaseUrl = addon.baseUrl,
                catalogId = catalog.id,
                catalogName = catalog.name,
                type = catalog.type,
                items = emptyList(),
                rawType = catalog.apiType,
                isLoading = true,
                supportsSkip = true,
            ),
        )
    }

    /** Loads the next page of [shelfKey] once focus is near its last item. */
    fun onItemFocused(shelfKey: String, index: Int) {
        val row = _shelves.value.firstOrNull { it.key == shelfKey }?.row ?: return
        // With 20 items, indexes 15 and above request a page and 14 does not. Shelves that are
        // loading, failed or exhausted are skipped.
        if (row.isLoading || !row.hasMore || index < row.items.size - LOAD_MORE_THRESHOLD) return
        // Marked loading before the launch, so a second focus event that comes first is turned
        // away.
        updateRow(shelfKey) { copy(isLoading = true) }
        viewModelScope.launch { loadPage(shelfKey) }
    }

    private suspend fun loadPage(shelfKey: String) {
        val row = _shelves.value.firstOrNull { it.key == shelfKey }?.row ?: return
        try {
            // nextSkip counts every item returned, duplicates included, so it goes from 0 to 20
            // after a 20-item page. An empty page ends paging.
            val page = serverCatalog.catalogPage(row.addonBaseUrl, row.catalogId, row.rawType, row.nextSkip, row.extraArgs)
            // Ids come from the row as it was when the request started, and items already on the
            // shelf are dropped from the page.
            val known = row.items.mapTo(HashSet()) { it.id }
            updateShelf(shelfKey) { shelf ->
                shelf.copy(
                    failure = null,
                    row = shelf.row.copy(
                        items = shelf.row.items + page.filter { it.id !in known },
                        isLoading = false,
                        hasMore = page.isNotEmpty(),
                        nextSkip = shelf.row.nextSkip + page.size,
                        currentPage = shelf.row.currentPage + 1,
                    ),
                )
            }
        } catch (e: ServerException) {
            // Either failure stops paging and keeps the failure on the shelf. Other exceptions,
            // cancellation among them, pass through.
            updateShelf(shelfKey) { it.copy(failure = e.failure, row = it.row.copy(isLoading = false, hasMore = false)) }
        } catch (e: java.io.IOException) {
            updateShelf(shelfKey) { it.copy(failure = ServerFailure.UNREACHABLE, row = it.row.copy(isLoading = false, hasMore = false)) }
        }
    }

    private fun updateRow(shelfKey: String, transform: CatalogRow.() -> CatalogRow) =
        updateShelf(shelfKey) { it.copy(row = it.row.transform()) }

    private fun updateShelf(shelfKey: String, transform: (LibraryServerShelf) -> LibraryServerShelf) {
        // A key that no shelf has leaves the list unchanged.
        _shelves.update { shelves -> shelves.map { if (it.key == shelfKey) transform(it) else it } }
    }
}
