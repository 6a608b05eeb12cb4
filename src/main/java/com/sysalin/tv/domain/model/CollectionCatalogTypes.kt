package com.sysalin.tv.domain.model

/**
 * The collection with each addon catalog source's type spelled as the installed addon spells it
 * (a source saved as "Series" for a catalog the addon declares as "series" becomes "series"), so
 * catalog requests and keys built from the source match the addon's. A source whose addon or
 * catalog is not installed, or whose loose type match is ambiguous, is kept as it is.
 */
fun Collection.withResolvedCatalogTypes(addons: List<Addon>): Collection = copy(
    folders = folders.map { folder ->
        folder.copy(sources = folder.sources.map { source ->
            if (source is AddonCatalogCollectionSource) source.withResolvedType(addons) else source
        })
    }
)

private fun AddonCatalogCollectionSource.withResolvedType(addons: List<Addon>): AddonCatalogCollectionSource {
    val candidates = addons.firstOrNull { it.id == addonId }
        ?.catalogs?.filter { it.id == catalogId }
        .orEmpty()
    val catalog = candidates.firstOrNull { it.apiType == type.trim() }
        ?: candidates.singleOrNull { catalogTypesMatch(it.apiType, type) }
        ?: return this
    return copy(type = catalog.apiType)
}
