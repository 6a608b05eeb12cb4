/*
 * Adapts a per-platform span function to the index-based form a lazy grid asks for, passing the
 * span scope through with items[index]. Out-of-range indexes throw.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.sysalin.tv.core.iptv.RetroPlatform

internal class RetroPlatformsSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan, private val items: List<RetroPlatform>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, this.items[index])
}
