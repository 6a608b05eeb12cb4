/*
 * Pairs a source collection with its mapped carousel row, compared field by field.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.Collection

internal data class ModernCollectionRowBuildCacheEntry(
    val source: Collection,
    val mappedRow: HeroCarouselRow
)
