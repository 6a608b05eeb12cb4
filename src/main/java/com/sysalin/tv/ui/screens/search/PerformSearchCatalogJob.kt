/*
 * Runs one search catalog's query for a search run by passing it straight to loadCatalog.
 */
package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor

/**
 * The generation ties the answer to the run that asked for it.
 */
internal suspend fun SearchViewModel.performSearchCatalogJob(
    addon: Addon,
    catalog: CatalogDescriptor,
    query: String,
    generation: Long,
) = loadCatalog(
    addon = addon,
    catalog = catalog,
    query = query,
    generation = generation,
)
