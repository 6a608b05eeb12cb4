package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.ui.util.StableList

/**
 * One row of the modern home: its cards and, for a catalog row, the catalog it pages
 * ([addonId], [apiType], [catalogId]; null for continue watching and collections). [isLoading]
 * holds while the catalog's first page (placeholder cards) or a further page is on its way.
 */
data class HeroCarouselRow(
    val key: String,
    val title: String,
    val items: StableList<ModernCarouselItem>,
    val apiType: String? = null,
    val addonId: String? = null,
    val catalogId: String? = null,
    val isLoading: Boolean = false,
    val hasMore: Boolean = false,
)
