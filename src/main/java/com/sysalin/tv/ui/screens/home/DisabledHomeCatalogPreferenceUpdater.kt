/*
 * Applies disabled catalog keys, then reorders and reloads the catalogs only when the set changes.
 */
package com.sysalin.tv.ui.screens.home

class DisabledHomeCatalogPreferenceUpdater(
    private val model: HomeViewModel
) {
    suspend operator fun invoke(raw: List<String>) {
        // Turning the list into a set drops order and duplicates, so a reordered list returns
        // early.
        val normalized = raw.toSet()
        if (normalized == model.disabledHomeCatalogKeys) return
        model.disabledHomeCatalogKeys = normalized
        model.rebuildCatalogOrder(model.addonsCache)
        if (model.addonsCache.isNotEmpty()) {
            model.loadAllCatalogsPipeline(model.addonsCache)
        } else {
            model.scheduleUpdateCatalogRows()
        }
    }
}
