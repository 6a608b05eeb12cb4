/*
 * Sends a content grid item's id, API type and addon base URL to the detail navigation callback.
 */
package com.sysalin.tv.ui.screens.home

internal class ContentDetailClick(
    private val onNavigateToDetail: (String, String, String) -> Unit,
    private val gridItem: GridItem
) {
    operator fun invoke() {
        // The cast requires gridItem to be GridItem.Content.
        onNavigateToDetail(
            (gridItem as GridItem.Content).item.id,
            gridItem.item.apiType,
            gridItem.addonBaseUrl
        )
    }
}
