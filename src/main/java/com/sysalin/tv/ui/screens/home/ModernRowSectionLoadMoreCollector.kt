/*
 * Receives pairs of last visible index and total item count, and calls onLoadMoreCatalog when the
 * list is within four items of its end. loadMoreRequestedTotals, keyed by row key, records the
 * total for which a request was already made.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class ModernRowSectionLoadMoreCollector(
    private val currentRowState: State<HeroCarouselRow>,
    private val loadMoreRequestedTotals: MutableMap<String, Int>,
    private val onLoadMoreCatalog: (String, String, String) -> Unit,
    private val loadMoreCatalogId: String,
    private val loadMoreAddonId: String,
    private val loadMoreApiType: String,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val (lastVisibleIndex, totalItems) = value
        if (totalItems <= 0) return
        val row = currentRowState.value
        // Near the end of the row: request more once per total item count.
        if (lastVisibleIndex >= totalItems - 4) {
            val lastRequestedTotal = loadMoreRequestedTotals[row.key]
            if (row.hasMore && !row.isLoading && lastRequestedTotal != totalItems) {
                loadMoreRequestedTotals[row.key] = totalItems
                onLoadMoreCatalog(loadMoreCatalogId, loadMoreAddonId, loadMoreApiType)
            }
        } else {
            // Scrolling back away from the end forgets the recorded total, so returning to the end
            // with the same count requests again.
            loadMoreRequestedTotals.remove(row.key)
        }
    }
}
