/*
 * Adapts a per-item span function to a grid span callback that receives a scope and an index. It
 * looks up items[index] and forwards it with the same scope, so each span can depend on the item
 * itself.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.sysalin.tv.core.iptv.IptvItem

class TvSearchItemSpan(
    private val span: (LazyGridItemSpanScope, IptvItem) -> GridItemSpan,
    private val items: List<IptvItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        val value = items[index]
        return span(scope, value)
    }
}
