package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

/** A cell of the grid home layout: a catalog item with the catalog it came from, or a collection folder. */
sealed interface GridItem {
    data class Content(
        val item: MetaPreview,
        val addonId: String,
        val addonBaseUrl: String,
        val catalogId: String,
    ) : GridItem

    data class CollectionFolder(
        val collectionId: String,
        val folder: com.sysalin.tv.domain.model.CollectionFolder,
    ) : GridItem
}
