package com.sysalin.tv.domain.model

/**
 * One catalog an addon's manifest declares. Extras come in the manifest's long form ([extra]) or
 * its short form ([extraSupported] / [extraRequired]); both are kept as given.
 */
data class CatalogDescriptor(
    val type: ContentType,
    val id: String,
    val name: String,
    /** The addon's own type name; differs from [type] only for types the app does not know. */
    val rawType: String = type.toApiString(),
    val extra: List<CatalogExtra> = emptyList(),
    val extraSupported: List<String> = emptyList(),
    val extraRequired: List<String> = emptyList(),
    /** Items per page the addon serves, when the manifest says. */
    val pageSize: Int? = null,
    /** The manifest's showInHome flag, null when it does not set one. */
    val showInHome: Boolean? = null
) {
    /** The type name to use in addon requests and catalog keys. */
    val apiType: String
        get() = type.toApiString(rawType)

    /** A catalog that can only be loaded with a search query, so it has no place on home. */
    val isSearchOnlyCatalog: Boolean
        get() = (extra.any { it.isRequired && it.name.equals(SEARCH_EXTRA, ignoreCase = true) }) ||
            extraRequired.any { it.equals(SEARCH_EXTRA, ignoreCase = true) }
}

private const val SEARCH_EXTRA = "search"

/** Skip step used when a catalog gives neither a page size nor skip options. */
const val DEFAULT_CATALOG_SKIP_STEP = 100

/** Whether the catalog accepts the extra argument [name] (e.g. "skip", "genre"), in either form. */
fun CatalogDescriptor.supportsExtra(name: String): Boolean =
    extra.any { it.name.equals(name, ignoreCase = true) } ||
        extraSupported.any { it.equals(name, ignoreCase = true) } ||
        extraRequired.any { it.equals(name, ignoreCase = true) }

/**
 * How far the skip offset moves per page: the declared page size when positive; else the
 * smallest gap between the skip extra's listed options ("0", "50", "100" gives 50); else
 * [DEFAULT_CATALOG_SKIP_STEP].
 */
fun CatalogDescriptor.skipStep(): Int {
    pageSize?.takeIf { it > 0 }?.let { return it }
    val offsets = extra.firstOrNull { it.name.equals("skip", ignoreCase = true) }
        ?.options.orEmpty()
        .mapNotNull { it.trim().toIntOrNull() }
        .filter { it >= 0 }
        .toSortedSet()
        .toList()
    val smallestGap = offsets.zipWithNext { a, b -> b - a }.filter { it > 0 }.minOrNull()
    return smallestGap ?: DEFAULT_CATALOG_SKIP_STEP
}
