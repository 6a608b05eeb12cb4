package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor

/** A browsable (not search-only) catalog offered by Discover, under its row [key]. */
data class DiscoverCatalog(
    val key: String,
    val addon: Addon,
    val catalog: CatalogDescriptor,
)
