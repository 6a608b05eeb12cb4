/*
 * Turns a per-item span lambda into the index-based form a lazy grid's span callback takes, by
 * reading the item from items first.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class RetroRomsItemSpan internal constructor(private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan, private val items: List<Any?>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The scope is passed through unchanged, so the item lambda can still read the grid's line
        // span limits.
        return span(scope, items[index])
    }
}
