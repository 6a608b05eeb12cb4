/*
 * Turns an item-based span function into an index-based one. Each call passes the span scope and
 * items[index] to the wrapped function, and an index outside the list throws.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class LibraryScreenGridSpanA(
    private val span: (LazyGridItemSpanScope, Any) -> androidx.compose.foundation.lazy.grid.GridItemSpan,
    private val items: List<Any>,
) : kotlin.jvm.functions.Function2<LazyGridItemSpanScope, Int, androidx.compose.foundation.lazy.grid.GridItemSpan> {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): androidx.compose.foundation.lazy.grid.GridItemSpan = span(scope, items[index])
}
