/*
 * Turns a span function that also needs the item into the two-argument form a lazy grid's span
 * callback takes, passing items[index] as the third argument.
 */
package com.sysalin.tv.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.sysalin.tv.domain.model.MetaPreview

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
internal class CatalogSeeAllScreenItemSpan(
    private val span: (LazyGridItemSpanScope, Int, MetaPreview) -> GridItemSpan,
    private val items: List<MetaPreview>,
    ) :
    Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        p1: LazyGridItemSpanScope,
        p2: Int,
    ): GridItemSpan = span.invoke(
        p1,
        p2,
        items[p2],
    )
}
