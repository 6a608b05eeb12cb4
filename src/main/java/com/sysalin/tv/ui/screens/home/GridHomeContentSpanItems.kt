package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Span provider for the home grid: resolves the span of the entry at the given index. */
internal class GridHomeContentSpanItems(
    private val span: (LazyGridItemSpanScope, Pair<GridItem, String>) -> GridItemSpan,
    private val items: List<Pair<GridItem, String>>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The index comes from the grid and must be valid for items, so the grid's item count has to
     * match items.size or this throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, it: Int): GridItemSpan =
        span(scope, items[it])
}
