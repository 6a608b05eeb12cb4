/*
 * Fetches the next page of a tab's catalog row from the catalog repository. The request uses the
 * row's own addon and catalog fields, with the offset computed by nextCatalogSkip. Each result
 * goes to a LoadMoreItemsCollector for that tab.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.nextCatalogSkip

internal suspend fun FolderDetailViewModel.loadMoreItemsPage(row: CatalogRow, tabIndex: Int) {
    val nextSkip = row.nextCatalogSkip()
    catalogRepository.getCatalog(
        addonBaseUrl = row.addonBaseUrl, addonId = row.addonId, addonName = row.addonName,
        catalogId = row.catalogId, catalogName = row.catalogName, type = row.apiType,
        skip = nextSkip, skipStep = row.skipStep, extraArgs = row.extraArgs, supportsSkip = row.supportsSkip,
        customPosterScreen = CustomPosterScreen.COLLECTIONS
    ).collect(LoadMoreItemsCollector(this, tabIndex))
}
