/*
 * Content-type lookup that reads the item at the index and returns null for every item.
 */
package com.sysalin.tv.ui.screens

import com.sysalin.tv.domain.model.MetaPreview

@Suppress("DEPRECATION", "DEPRECATION_ERROR")
internal class CatalogSeeAllScreenItemType(
    private val items: List<MetaPreview>,
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
