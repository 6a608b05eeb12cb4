/*
 * Passes the row's catalog id, addon id and API type, in that order, to the see-all navigation
 * callback.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.CatalogRow

internal class ClassicHomeCatalogSeeAllAction(
    private val onNavigateToCatalogSeeAll: (String, String, String) -> Unit,
    private val catalogRow: CatalogRow
) : () -> Unit {
    override fun invoke() {
        onNavigateToCatalogSeeAll(catalogRow.catalogId, catalogRow.addonId, catalogRow.apiType)
    }
}
