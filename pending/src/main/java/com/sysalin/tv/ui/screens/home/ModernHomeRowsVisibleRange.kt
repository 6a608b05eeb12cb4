/*
 * Watches the lazy list's first and last visible indices as a snapshot flow and widens them by two
 * rows through resolveLazyRowPrefetchRange. It then asks for a catalog load for each placeholder
 * row in that range.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

// Requests catalog loads for placeholder rows around the visible row range.
private suspend fun LazyListState.collectVisibleRowRange(
    latestCarouselRowsForLazy: State<List<HeroCarouselRow>>,
    latestOnRequestLazyCatalogLoad: State<((String) -> Unit)?>
) {
    val visibleBuffer = 2
    snapshotFlow {
        // When no items are visible, both indices become -1.
        layoutInfo.visibleItemsInfo.let { visibleItems ->
            (visibleItems.firstOrNull()?.index ?: -1) to (visibleItems.lastOrNull()?.index ?: -1)
        }
    }
        .collectLatest { (firstIndex, lastIndex) ->
            val (start, end) = resolveLazyRowPrefetchRange(
                rowCount = latestCarouselRowsForLazy.value.size,
                firstVisibleIndex = firstIndex,
                lastVisibleIndex = lastIndex,
                bufferRows = visibleBuffer
            )
            for (index in start..end) {
                // The row list is re-read from State on each step, and getOrNull skips indices
                // past its end.
                val row = latestCarouselRowsForLazy.value.getOrNull(index)
                if (row?.isPlaceholder != true) continue
                latestOnRequestLazyCatalogLoad.value?.invoke(row.key)
            }
        }
}
