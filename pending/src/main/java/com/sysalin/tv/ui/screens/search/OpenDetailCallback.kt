/*
 * Handles a click on a search result. It remembers which catalog row held focus, picks a backdrop
 * for the hero area, then navigates to the detail screen. Focus state and backdrop are set before
 * navigation, so they are in place when the detail screen opens or the search screen returns.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.ui.screens.home.HeroBackdropState

private class OpenDetailCallback(
    private val catalogKey: String,
    private val saveSearchFocusForDetail: (String) -> Unit,
    private val catalogRow: CatalogRow,
    private val viewModel: SearchViewModel,
    private val onNavigateToDetail: (itemId: String, itemType: String, addonBaseUrl: String) -> Unit,
    private val lastFocusedRowKeyState: MutableState<String?>,
) : (String, String, String) -> Unit {
    override fun invoke(id: String, type: String, addonBaseUrl: String) {
        lastFocusedRowKeyState.value = catalogKey
        saveSearchFocusForDetail(catalogKey)
        val item = catalogRow.items.firstOrNull { it.id == id }
        // A backdrop cached in the view model wins over the row item's own backdrop, and it is
        // null if neither exists.
        val backdropUrl = viewModel.getCachedBackdrop(id, type) ?: item?.backdropUrl
        HeroBackdropState.update(backdropUrl)
        onNavigateToDetail(id, type, addonBaseUrl)
    }
}
