/*
 * Watches the grid layout and passes each change of last visible index or total item count to
 * TabbedGridLoadMoreCollector, which decides whether to load more.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.snapshotFlow
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun tabbedGridLoadMore(
    gridState: LazyGridState,
    catalogRow: CatalogRow?,
    onLoadMore: () -> Unit,
) {
    snapshotFlow {
            // When nothing is visible, the last index falls back to 0.
            val lastIndex = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastIndex to gridState.layoutInfo.totalItemsCount
        }
        .distinctUntilChanged()
        .collect(TabbedGridLoadMoreCollector(catalogRow, onLoadMore))
}
