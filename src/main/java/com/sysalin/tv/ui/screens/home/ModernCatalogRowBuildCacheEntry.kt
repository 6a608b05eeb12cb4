/*
 * Stores a catalog row, its display flags and locale tag, and the mapped carousel row, compared
 * field by field.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.CatalogRow

internal data class ModernCatalogRowBuildCacheEntry(
    val source: CatalogRow,
    val useLandscapePosters: Boolean,
    val showCatalogTypeSuffix: Boolean,
    val showImdbRatings: Boolean,
    val localeTag: String,
    val mappedRow: HeroCarouselRow
)
