/*
 * Stores the follow-addons-order flag, rebuilds the order from cached addons, then schedules an
 * update.
 */
package com.sysalin.tv.ui.screens.home

class FollowAddonsOrderUpdater(
    private val model: HomeViewModel
) {
    suspend operator fun invoke(enabled: Boolean) {
        model.followAddonsOrderEnabled = enabled
        model.rebuildCatalogOrder(model.addonsCache)
        model.scheduleUpdateCatalogRows()
    }
}
