/*
 * Turns a span function that takes the item into the scope-and-index form a lazy grid expects,
 * supplying the item at that index from items.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class TabbedGridItemSpanProvider(
    private val span: (LazyGridItemSpanScope.(index: Int, item: Any?) -> GridItemSpan),
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The scope becomes the lambda's receiver, and an out-of-range index throws from
        // items[index].
        return span(scope, index, items[index])
    }
}
