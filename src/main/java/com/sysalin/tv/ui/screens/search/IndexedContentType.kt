/*
 * Gives the lazy-list content type "catalog_row" for each index, after casting that entry to
 * CatalogRow.
 */
package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.domain.model.CatalogRow

internal class IndexedContentType(
    private val items: List<Any>,

) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val row = items[index] as CatalogRow
        return "catalog_row"
    }
}
