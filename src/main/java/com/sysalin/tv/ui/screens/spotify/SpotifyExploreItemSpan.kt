/*
 * Adapts a per-item span function to the index-based form the grid calls. Each call looks up
 * items[index] and passes it along with the span scope.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SpotifyExploreItemSpan(private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan, private val items: List<Any?>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(receiver: LazyGridItemSpanScope, index: Int): GridItemSpan = this.span.invoke(receiver, this.items.get(index))
}
