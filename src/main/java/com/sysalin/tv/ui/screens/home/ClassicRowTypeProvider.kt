/*
 * Maps each row index to a type string, and placeholder catalogs get the same string as loaded
 * catalogs.
 */
package com.sysalin.tv.ui.screens.home

class ClassicRowTypeProvider(
    private val items: List<HomeRow>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return when (items[index]) {
            is HomeRow.Catalog -> "catalog_row"
            is HomeRow.CollectionRow -> "collection_row"
            is HomeRow.PlaceholderCatalog -> "catalog_row"
        }
    }
}
