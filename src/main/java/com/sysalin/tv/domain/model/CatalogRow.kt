package com.sysalin.tv.domain.model

/**
 * One loaded catalog: the addon it comes from, the items loaded so far and the paging state
 * needed to ask for the next page.
 */
data class CatalogRow(
    val addonId: String,
    val addonName: String,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val type: ContentType,
    val items: List<MetaPreview>,
    /** The addon's own type name; differs from [type] only for types the app does not know. */
    val rawType: String = type.toApiString(),
    val isLoading: Boolean = false,
    val hasMore: Boolean = true,
    /** Pages merged after the first one. */
    val currentPage: Int = 0,
    /** Whether the catalog accepts the "skip" extra, i.e. can be paged at all. */
    val supportsSkip: Boolean = false,
    val skipStep: Int = DEFAULT_CATALOG_SKIP_STEP,
    /** Skip offset of the next page (where the last page loaded ended); 0 when not known. */
    val nextSkip: Int = 0,
    /** Pages in a row that brought only items the row already had. */
    val duplicatePages: Int = 0,
    /** Extra arguments (genre, search...) every page of this row is requested with. */
    val extraArgs: Map<String, String> = emptyMap()
) {
    /** The type name to use in addon requests and row keys. */
    val apiType: String
        get() = type.toApiString(rawType)
}

/** After this many pages without a new item, a row stops asking for more. */
private const val MAX_DUPLICATE_PAGES = 3

/**
 * Type part of catalog keys and type comparisons: the type name trimmed and in lower case, so
 * "Series " and "series" are one type.
 */
private fun catalogTypeKey(type: String): String {
    val known = ContentType.fromString(type)
    return if (known == ContentType.UNKNOWN) type.trim().lowercase() else known.toApiString()
}

/** Whether two catalog type names name the same type (case and surrounding blanks ignored). */
fun catalogTypesMatch(first: String, second: String): Boolean =
    catalogTypeKey(first) == catalogTypeKey(second)

/**
 * Key of a catalog row by addon id, type and catalog id. Saved home layouts, hero selections and
 * custom titles use this key, so its form must not change.
 */
fun catalogRowLegacyKey(addonId: String, type: String, catalogId: String): String =
    "${addonId}_${catalogTypeKey(type)}_$catalogId"

/**
 * Like [catalogRowLegacyKey], but also tells apart two installs of one addon (same id, other
 * base URL). The base URL counts without case and trailing slashes.
 */
fun catalogRowStableKey(addonId: String, addonBaseUrl: String, type: String, catalogId: String): String {
    val baseUrl = addonBaseUrl.trim().trimEnd('/').lowercase()
    return "${addonId}_${baseUrl.hashCode()}_${baseUrl.length}_${catalogTypeKey(type)}_$catalogId"
}

/** This row's [catalogRowLegacyKey]. */
fun CatalogRow.legacyKey(): String = catalogRowLegacyKey(addonId, apiType, catalogId)

/**
 * Skip offset to request the next page with: where the last page ended, or, for a row that does
 * not say, one step past the first page.
 */
fun CatalogRow.nextCatalogSkip(): Int =
    if (nextSkip > 0) nextSkip else (currentPage + 1) * skipStep

/**
 * Adds the next [page] of this catalog to the row. Items already in the row (same type and id)
 * are not added twice, and only [visibleItems] (the page's items left after filtering) are added;
 * paging still moves past the whole page. An empty page ends the row; a page with nothing new
 * moves the offset on, and after [MAX_DUPLICATE_PAGES] such pages in a row the row ends too,
 * since the addon keeps serving the same items.
 */
fun CatalogRow.mergeCatalogPage(page: CatalogRow, visibleItems: List<MetaPreview> = page.items): CatalogRow {
    val existing = items.mapTo(HashSet()) { it.rowItemKey() }
    val pageHadNothingNew = page.items.isNotEmpty() && page.items.all { it.rowItemKey() in existing }
    val seen = HashSet(existing)
    val added = visibleItems.filter { seen.add(it.rowItemKey()) }
    val duplicates = if (pageHadNothingNew) duplicatePages + 1 else 0
    val hasMore = when {
        page.items.isEmpty() -> false
        duplicates >= MAX_DUPLICATE_PAGES -> false
        else -> page.hasMore
    }
    return copy(
        items = items + added,
        isLoading = false,
        hasMore = hasMore,
        currentPage = currentPage + 1,
        nextSkip = nextCatalogSkip() + page.items.size,
        duplicatePages = duplicates
    )
}

/** Identity of an item within a row: the same id under another type is another item. */
private fun MetaPreview.rowItemKey(): String = "$apiType:$id"
