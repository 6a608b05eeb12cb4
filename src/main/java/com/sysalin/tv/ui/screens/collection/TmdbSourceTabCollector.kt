/*
 * Writes catalog row results into one tab of the view model state. The tab's row is either
 * replaced or, when append is true, extended with new items. A success is filtered for release
 * status, given custom poster URLs for the collections screen and stored with loading cleared. An
 * error clears both loading flags and records the message. Both paths then rebuild the all tab and
 * the follow layout state.
 */
package com.sysalin.tv.ui.screens.collection

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.core.poster.patternForScreen
import com.sysalin.tv.core.poster.withCustomPosterUrls
import com.sysalin.tv.domain.model.CatalogRow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal class TmdbSourceTabCollector(
    private val viewModel: FolderDetailViewModel,
    private val tabIndex: Int,
    private val append: Boolean
) : FlowCollector<NetworkResult<CatalogRow>> {
    override suspend fun emit(value: NetworkResult<CatalogRow>) {
        when (value) {
            is NetworkResult.Success -> {
                // Poster settings are read before the state update because update's lambda cannot
                // suspend and may run more than once.
                val patternStr = viewModel.layoutPreferenceDataStore.customPosterUrlPattern.first()
                val enabledScreens = viewModel.layoutPreferenceDataStore.customPosterEnabledScreens.first()
                viewModel._uiState.update { state ->
                    val tabs = state.tabs.toMutableList()
                    val existingTab = tabs.getOrNull(tabIndex)
                    val existingRow = existingTab?.catalogRow
                    val filteredRow = value.data.filteredForRelease(state.hideUnreleasedContent, treatMissingDateAsUnreleased = true)
                    val rowToApply = if (append && existingRow != null) {
                        // Only append items not already present in the existing row
                        val seen = existingRow.items.map { preview -> "${preview.apiType}:${preview.id}" }.toHashSet()
                        val deduped = filteredRow.items.filterNot { preview -> "${preview.apiType}:${preview.id}" in seen }
                        val merged = existingRow.items + deduped
                        // hasMore stays true only if this page added at least one new item. For
                        // example, a page whose 20 items all repeat stops further paging.
                        filteredRow.copy(items = merged, isLoading = false, hasMore = filteredRow.hasMore && deduped.isNotEmpty())
                    } else filteredRow
                    val withCustomPosters = rowToApply.copy(
                        items = rowToApply.items.withCustomPosterUrls(
                            patternForScreen(patternStr, CustomPosterScreen.COLLECTIONS, enabledScreens)
                        )
                    )
                    // Custom posters are applied to the whole merged list, including items carried
                    // over from the existing row.
                    if (tabIndex < tabs.size) tabs[tabIndex] = tabs[tabIndex].copy(catalogRow = withCustomPosters, isLoading = false)
                    state.copy(tabs = tabs)
                }
                viewModel.rebuildAllTab()
                viewModel.rebuildFollowLayoutState()
            }
            is NetworkResult.Error -> {
                viewModel._uiState.update { state ->
                    val tabs = state.tabs.toMutableList()
                    val existing = tabs.getOrNull(tabIndex)
                    // The existing row keeps its items, and only its loading flag is cleared
                    // alongside the tab's own flag.
                    if (existing != null) tabs[tabIndex] = existing.copy(catalogRow = existing.catalogRow?.copy(isLoading = false), isLoading = false, error = value.message)
                    state.copy(tabs = tabs)
                }
                viewModel.rebuildAllTab()
                viewModel.rebuildFollowLayoutState()
            }
            is NetworkResult.Loading -> {}
        }
    }
}
