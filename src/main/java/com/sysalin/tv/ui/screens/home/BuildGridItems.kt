package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.legacyKey

/**
 * The cells of the grid home layout in display order: the hero carousel (when it has items), then
 * each home row: a catalog as its title line, its (already capped) items and a "see all" card when
 * the catalog has more; a collection as its title line and its folders. Catalogs still loading
 * have no cells yet.
 */
internal fun buildGridItems(
    heroItems: List<MetaPreview>,
    homeRows: List<HomeRow>,
    displayRows: List<CatalogRow>,
): List<GridItem> {
    val displayByKey = displayRows.associateBy { it.legacyKey() }
    val cells = mutableListOf<GridItem>()
    if (heroItems.isNotEmpty()) cells += GridItem.Hero(heroItems)
    for (homeRow in homeRows) {
        when (homeRow) {
            is HomeRow.Catalog -> {
                val row = displayByKey[homeRow.row.legacyKey()] ?: continue
                if (row.items.isEmpty()) continue
                cells += GridItem.SectionDivider(row.catalogName, row.apiType, row.addonId, row.catalogId)
                row.items.mapTo(cells) { GridItem.Content(it, row.addonId, row.addonBaseUrl, row.catalogId) }
                if (row.hasMore) cells += GridItem.SeeAll(row.catalogId, row.addonId, row.apiType)
            }
            is HomeRow.CollectionRow -> {
                val collection = homeRow.collection
                if (collection.folders.isEmpty()) continue
                cells += GridItem.CollectionHeader(collection.id, collection.title)
                collection.folders.mapTo(cells) {
                    GridItem.CollectionFolder(collection.id, it, collection.title, collection.focusGlowEnabled)
                }
            }
            is HomeRow.PlaceholderCatalog -> Unit
        }
    }
    return cells
}
