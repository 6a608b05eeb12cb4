package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.CatalogDescriptor

/** Whether a catalog may fill a home row: not search-only and not hidden by its addon's showInHome flag. */
fun CatalogDescriptor.shouldShowOnHome(): Boolean = !isSearchOnlyCatalog && showInHome != false
