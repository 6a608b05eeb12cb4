/*
 * Calls onLoadMore when the last visible index reaches the final ten items, the row reports more
 * pages and no load is in progress.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.FlowCollector

internal class TabbedGridLoadMoreCollector(
    private val catalogRow: CatalogRow?,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val (lastIndex, totalCount) = value
        // With 40 items, index 30 qualifies (30 >= 30) but 29 does not, and a null catalogRow
        // never triggers.
        if (totalCount > 0 &&
            lastIndex >= totalCount - 10 &&
            catalogRow?.hasMore == true &&
            catalogRow?.isLoading == false
        ) {
            onLoadMore()
        }
    }
}
