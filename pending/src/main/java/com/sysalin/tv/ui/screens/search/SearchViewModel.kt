package com.sysalin.tv.ui.screens.search

fun resolveDiscoverCatalog(
    catalogs: List<DiscoverCatalog>,
    preferredKey: String?,
    currentKey: String?,
): DiscoverCatalog? {
    // Falls back from preferred key to current key to the first catalog; null only when the list
    // is empty.
    return catalogs.firstOrNull { it.key == preferredKey }
        ?: catalogs.firstOrNull { it.key == currentKey }
        ?: catalogs.firstOrNull()
}
