/*
 * Runs for as long as its coroutine lives, turning grid layout changes into (last visible index,
 * total) pairs. Each new pair goes to a load-more collector built from the same row and view
 * models.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.ui.screens.home.HomeViewModel
import com.sysalin.tv.ui.screens.search.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

/** Observes the grid scroll position and hands each distinct change to the load-more collector. */
internal class CatalogSeeAllScreenLoadMoreEffect(
    private val gridState: LazyGridState,
    private val catalogRow: CatalogRow?,
    private val serverCatalog: ServerCatalogViewModel?,
    private val isSearchMode: Boolean,
    private val searchViewModel: SearchViewModel,
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow re-reads layoutInfo whenever it changes, and distinctUntilChanged drops
        // pairs equal to the previous one. Layout changes that leave both numbers the same emit
        // nothing.
        val flow = snapshotFlow { lastVisibleIndexAndTotal(gridState) }.distinctUntilChanged()
        flow.collect(CatalogSeeAllScreenLoadMoreCollector(catalogRow, serverCatalog, isSearchMode, searchViewModel, viewModel))
    }

    companion object {
        /** Index of the last visible grid item (0 when none) paired with the total item count. */
        fun lastVisibleIndexAndTotal(state: LazyGridState): Pair<Int, Int> {
            val lastVisible = state.layoutInfo.visibleItemsInfo.lastOrNull()
            // An empty viewport reports index 0. When the total is between 1 and 10, that index
            // still passes the collector's threshold.
            val lastVisibleIndex = if (lastVisible != null) lastVisible.index else 0
            val totalItemsCount = state.layoutInfo.totalItemsCount
            return lastVisibleIndex to totalItemsCount
        }
    }
}
