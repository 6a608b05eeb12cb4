package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Maps an item index to the grid span of the item at that index.
class MobileRetroPlatformsSpan<T>(
    internal val span: (LazyGridItemSpanScope, T) -> GridItemSpan,
    internal val items: List<T>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    /**
     * The span comes from the item itself, so reordering items moves spans with them; an
     * out-of-range index throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
