/*
 * Click handler for a grid item that records the item's backdrop in HeroBackdropState, then
 * navigates to its detail using its id, apiType and the tab's addon base URL.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.screens.home.HeroBackdropState

private class TabbedGridOpenDetailAction(
    private val item: MetaPreview,
    private val onNavigateToDetail: (itemId: String, itemType: String, addonBaseUrl: String?) -> Unit,
    private val currentTab: FolderTab,
) : () -> Unit {
    override fun invoke() {
        HeroBackdropState.update(item.backdropUrl)
        // Requires currentTab to have a catalogRow, otherwise the !! throws.
        onNavigateToDetail(item.id, item.apiType, currentTab.catalogRow!!.addonBaseUrl)
    }
}
