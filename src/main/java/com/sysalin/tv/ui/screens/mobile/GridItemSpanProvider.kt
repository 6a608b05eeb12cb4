/*
 * Adapts a per-item span function to the grid's index-based span callback. It looks up
 * items[index] and passes it, with the same scope, to span.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.sysalin.tv.core.iptv.IptvItem

class GridItemSpanProvider(
    private val span: (LazyGridItemSpanScope, IptvItem) -> GridItemSpan,
    private val items: List<IptvItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(gridScope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(gridScope, items[index])
}
