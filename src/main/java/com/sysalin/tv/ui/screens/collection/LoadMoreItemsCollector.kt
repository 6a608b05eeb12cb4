/*
 * Merges a further page of catalog results into the row already shown on one tab. On success, the
 * page's items are merged into the existing row through mergeCatalogPage, leaving out unreleased
 * items when hiding is on. The row's loading flag is then cleared, and the all tab and follow
 * layout are rebuilt. On error, only the row's loading flag is cleared, so the tab keeps its
 * earlier items and no rebuild runs.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.util.isUnreleased
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class LoadMoreItemsCollector(private val viewModel: FolderDetailViewModel, private val tabIndex: Int) : FlowCollector<NetworkResult<CatalogRow>> {
    override suspend fun emit(value: NetworkResult<CatalogRow>) {
        when (value) {
            is NetworkResult.Success -> {
                viewModel._uiState.update { state ->
                    val tab = state.tabs.getOrNull(tabIndex)
                    val row = tab?.catalogRow
                    // If the tab or its row is gone, the state is returned unchanged, so a page
                    // that arrives late is discarded.
                    if (row != null) {
                        val visibleItems = if (state.hideUnreleasedContent) {
                            // Each item's release status is checked against today's date, which is
                            // read once per update.
                            val today = LocalDate.now()
                            value.data.items.filterNot { it.isUnreleased(today) }
                        } else value.data.items
                        // The full page is passed along with the visible subset, so the merge can
                        // use the page's own data beyond the items that are kept.
                        val merged = row.mergeCatalogPage(value.data, visibleItems)
                        val tabs = state.tabs.toMutableList()
                        tabs[tabIndex] = tabs[tabIndex].copy(catalogRow = merged.copy(isLoading = false))
                        state.copy(tabs = tabs)
                    } else state
                }
                viewModel.rebuildAllTab()
                viewModel.rebuildFollowLayoutState()
            }
            is NetworkResult.Error -> {
                viewModel._uiState.update { state ->
                    val tab = state.tabs.getOrNull(tabIndex)
                    val row = tab?.catalogRow
                    if (row != null) {
                        val tabs = state.tabs.toMutableList()
                        // The error message is not stored, and the tab-level loading flag is left
                        // as it was.
                        tabs[tabIndex] = tabs[tabIndex].copy(catalogRow = row.copy(isLoading = false))
                        state.copy(tabs = tabs)
                    } else state
                }
            }
            is NetworkResult.Loading -> {}
        }
    }
}
