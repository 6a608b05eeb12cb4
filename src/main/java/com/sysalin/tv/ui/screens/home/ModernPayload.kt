package com.sysalin.tv.ui.screens.home

/**
 * What a card of the modern home rows stands for: a continue-watching entry, a catalog item
 * (with the addon it came from and the text its trailer is looked up with) or a folder of a
 * collection row. [Catalog.focusKey] and [CollectionFolder.focusKey] are unique across all rows.
 */
sealed interface ModernPayload {
    data class ContinueWatching(val item: ContinueWatchingItem) : ModernPayload

    data class Catalog(
        val focusKey: String,
        val itemId: String,
        val itemType: String,
        val addonBaseUrl: String,
        val trailerTitle: String,
        val trailerReleaseInfo: String,
        val trailerApiType: String,
    ) : ModernPayload

    data class CollectionFolder(
        val focusKey: String,
        val collectionId: String,
        val folderId: String,
    ) : ModernPayload
}
