/*
 * Applies the results of one addon catalog request to a single tab of the folder view model's UI
 * state. A success stores the row, filtered by the hide-unreleased setting, and an error records
 * the message. Both paths clear the tab's loading flag and then rebuild the all tab and follow
 * layout state. Loading emissions change nothing.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class AddonCatalogTabCollector(private val viewModel: FolderDetailViewModel, private val tabIndex: Int) : FlowCollector<NetworkResult<CatalogRow>> {
    override suspend fun emit(value: NetworkResult<CatalogRow>) {
        when (value) {
            is NetworkResult.Success -> {
                viewModel._uiState.update { state ->
                    val tabs = state.tabs.toMutableList()
                    // The bounds check drops a result for a tab that no longer exists, for example
                    // index 3 when only 2 tabs remain, while still letting the rebuilds run.
                    if (tabIndex < tabs.size) tabs[tabIndex] = tabs[tabIndex].copy(catalogRow = value.data.filteredForRelease(state.hideUnreleasedContent), isLoading = false)
                    state.copy(tabs = tabs)
                }
                viewModel.rebuildAllTab()
                viewModel.rebuildFollowLayoutState()
            }
            is NetworkResult.Error -> {
                viewModel._uiState.update { state ->
                    val tabs = state.tabs.toMutableList()
                    if (tabIndex < tabs.size) tabs[tabIndex] = tabs[tabIndex].copy(isLoading = false, error = value.message)
                    state.copy(tabs = tabs)
                }
                viewModel.rebuildAllTab()
                viewModel.rebuildFollowLayoutState()
            }
            is NetworkResult.Loading -> {}
        }
    }
}
