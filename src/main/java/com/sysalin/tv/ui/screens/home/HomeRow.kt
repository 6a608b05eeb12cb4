package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Collection

/** A row of the home screen in display order: a loaded catalog, a collection, or a catalog still loading. */
sealed interface HomeRow {
    data class Catalog(val row: CatalogRow) : HomeRow

    data class CollectionRow(val collection: Collection) : HomeRow

    /** A catalog whose first page has not come yet, shown as an empty loading row. */
    data class PlaceholderCatalog(val catalogKey: String) : HomeRow
}
