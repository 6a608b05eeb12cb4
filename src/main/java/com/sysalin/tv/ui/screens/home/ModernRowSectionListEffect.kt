/*
 * Watches how far a row list has been scrolled and feeds each change to
 * ModernRowSectionLoadMoreCollector, which decides when to request more items for the catalog.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ModernRowSectionListEffect(
    private val rowListState: LazyListState,
    private val currentRowState: State<HeroCarouselRow>,
    private val loadMoreRequestedTotals: MutableMap<String, Int>,
    private val onLoadMoreCatalog: (String, String, String) -> Unit,
    private val loadMoreCatalogId: String,
    private val loadMoreAddonId: String,
    private val loadMoreApiType: String,
) {
    /**
     * Suspends for as long as the caller's coroutine runs: snapshotFlow re-reads layoutInfo
     * whenever it changes, and distinctUntilChanged passes on only new pairs, so scrolling that
     * keeps the same last item emits nothing.
     */
    suspend fun collectLoadMore() {
        snapshotFlow { lastVisibleItemPair(rowListState) }
            .distinctUntilChanged()
            .collect(
                ModernRowSectionLoadMoreCollector(
                    currentRowState = currentRowState,
                    loadMoreRequestedTotals = loadMoreRequestedTotals,
                    onLoadMoreCatalog = onLoadMoreCatalog,
                    loadMoreCatalogId = loadMoreCatalogId,
                    loadMoreAddonId = loadMoreAddonId,
                    loadMoreApiType = loadMoreApiType,
                )
            )
    }

    private companion object {
        fun lastVisibleItemPair(state: LazyListState): Pair<Int, Int> {
            val info = state.layoutInfo
            // With no visible items the index falls back to 0, so an empty list yields (0, 0).
            return (info.visibleItemsInfo.lastOrNull()?.index ?: 0) to info.totalItemsCount
        }
    }
}
