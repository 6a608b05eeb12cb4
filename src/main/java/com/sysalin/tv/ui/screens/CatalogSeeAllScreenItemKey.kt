/*
 * Turns an (index, item) key function into an index-only one by passing items[index] along with
 * the index.
 */
package com.sysalin.tv.ui.screens

import com.sysalin.tv.domain.model.MetaPreview

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
internal class CatalogSeeAllScreenItemKey(
    private val key: (Int, MetaPreview) -> Any,
    private val items: List<MetaPreview>,
    ) :
    Function1<Int, Any> {
    override fun invoke(p1: Int): Any = key.invoke(
        p1,
        items[p1],
    )
}
