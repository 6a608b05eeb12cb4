/*
 * Stores the catalog key order, rebuilds the ordering from cached addons, then schedules an
 * update.
 */
package com.sysalin.tv.ui.screens.home

class HomeCatalogOrderUpdater(
    private val model: HomeViewModel
) {
    suspend operator fun invoke(order: List<String>) {
        model.homeCatalogOrderKeys = order
        model.rebuildCatalogOrder(model.addonsCache)
        model.scheduleUpdateCatalogRows()
    }
}
