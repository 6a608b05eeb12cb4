/*
 * Passes a content grid item's preview and addon base URL to the long-press callback; gridItem
 * must be GridItem.Content.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview

internal class ContentLongPress(
    private val onCatalogItemLongPress: (MetaPreview, String?) -> Unit,
    private val gridItem: GridItem
) {
    operator fun invoke() {
        onCatalogItemLongPress(
            (gridItem as GridItem.Content).item,
            gridItem.addonBaseUrl
        )
    }
}
