/*
 * Navigates to the full listing of a catalog row, passing the row's catalog id, addon id and API
 * type in that order.
 */
package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.domain.model.CatalogRow

private class SeeAllCallback(
    private val onNavigateToSeeAll: (
        catalogId: String,
        addonId: String,
        type: String,
    ) -> Unit, private val catalogRow: CatalogRow,
) : () -> Unit {
    override fun invoke() {
        onNavigateToSeeAll(catalogRow.catalogId, catalogRow.addonId, catalogRow.apiType)
    }
}
