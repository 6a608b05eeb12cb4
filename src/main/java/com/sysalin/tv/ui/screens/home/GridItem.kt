package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

/**
 * A cell of the grid home layout: the hero carousel, a catalog's title line, a catalog item with
 * the catalog it came from, the "see all" card closing a catalog that has more, or a collection's
 * title line and folders.
 */
sealed interface GridItem {
    data class Hero(val items: List<MetaPreview>) : GridItem

    data class SectionDivider(
        val catalogName: String,
        val type: String,
        val addonId: String,
        val catalogId: String,
    ) : GridItem

    data class Content(
        val item: MetaPreview,
        val addonId: String,
        val addonBaseUrl: String,
        val catalogId: String,
    ) : GridItem

    data class SeeAll(
        val catalogId: String,
        val addonId: String,
        val type: String,
    ) : GridItem

    data class CollectionHeader(
        val collectionId: String,
        val title: String,
    ) : GridItem

    data class CollectionFolder(
        val collectionId: String,
        val folder: com.sysalin.tv.domain.model.CollectionFolder,
        val collectionTitle: String,
        val focusGlowEnabled: Boolean,
    ) : GridItem
}
