/*
 * Removes duplicate collections by id, then rebuilds the catalog order and schedules a row
 * refresh.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.Collection

private class ObserveCollectionsPipelineAction(
    private val model: HomeViewModel
) {
    suspend operator fun invoke(collections: List<Collection>) {
        // When ids repeat, the last collection with that id is kept.
        model.collectionsCache = collections.associateBy { it.id }.values.toList()
        model.rebuildCatalogOrder(model.addonsCache)
        model.scheduleUpdateCatalogRows()
    }
}
