/*
 * Turns a span function over categories into one over indexes. It looks up items[index], then
 * forwards it with the grid's span scope to span.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.sysalin.tv.core.iptv.IptvCategory

private class IptvCategorySpans(
    private val span: (LazyGridItemSpanScope, IptvCategory) -> GridItemSpan,
    private val items: List<IptvCategory>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan =
        span(
            scope,
            items[index],
        )
}
