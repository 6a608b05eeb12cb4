/*
 * Adapts a per-item span function to the index-based span lambda of a lazy grid, passing the span
 * scope through unchanged together with items[index].
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class ItemSpanAt(
    private val span: (LazyGridItemSpanScope, Pair<GridItem, String>) -> GridItemSpan,
    private val items: List<Pair<GridItem, String>>,
) : ((LazyGridItemSpanScope, Int) -> GridItemSpan) {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
