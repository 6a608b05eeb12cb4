/*
 * Stores custom catalog titles on the model, then schedules a catalog row rebuild.
 */
package com.sysalin.tv.ui.screens.home

class CustomCatalogTitlesUpdater(
    private val model: HomeViewModel
) {
    suspend operator fun invoke(items: Map<String, String>) {
        model.customCatalogTitles = items
        model.scheduleUpdateCatalogRows()
    }
}
