/*
 * Sends a SeeAll item's catalog id, addon id and type to the see-all callback; gridItem must be
 * GridItem.SeeAll.
 */
package com.sysalin.tv.ui.screens.home

internal class SeeAllClick(
    private val onNavigateToCatalogSeeAll: (String, String, String) -> Unit,
    private val gridItem: GridItem
) {
    operator fun invoke() {
        onNavigateToCatalogSeeAll(
            (gridItem as GridItem.SeeAll).catalogId,
            gridItem.addonId,
            gridItem.type
        )
    }
}
