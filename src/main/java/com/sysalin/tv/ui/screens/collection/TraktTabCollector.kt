/*
 * Applies one tab's network results to the view model's shared UI state at tabIndex. A success is
 * filtered for release, optionally appended to the tab's existing items without duplicates, given
 * custom poster URLs, and stored with loading cleared. An error stores its message on the tab and
 * clears its loading flags. After either result, rebuildAllTab and rebuildFollowLayoutState run
 * once the state update is done, and Loading changes nothing.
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

internal class TraktTabCollector(
    private val viewModel: FolderDetailViewModel,
    private val tabIndex: Int,
    private val append: Boolean,
) : FlowCollector<NetworkResult<CatalogRow>> {
    override suspend fun emit(result: NetworkResult<CatalogRow>) {
        when (result) {
            is NetworkResult.Success -> {
                // Both preferences are read before update, because update's lambda cannot suspend
                // and may run more than once.
                val customPosterUrlPattern = viewModel.layoutPreferenceDataStore.customPosterUrlPattern.first()
                val customPosterEnabledScreens = viewModel.layoutPreferenceDataStore.customPosterEnabledScreens.first()
                viewModel._uiState.update { current ->
                    val existingTab = current.tabs.toMutableList().getOrNull(tabIndex)
                    val existing = existingTab?.catalogRow
                    val gateUnreleased = current.hideUnreleasedContent
                    val releasedOnly = result.data.filteredForRelease(gateUnreleased, true)
                    // Appending needs an existing row; otherwise the new row replaces the tab's
                    // row outright.
                    val merged = if (append && existing != null) {
                        // Append only items not already in the tab, matched by type and id
                        val existingIds = existing.items.map { "${it.apiType}:${it.id}" }.toSet()
                        // With existing keys {movie:1, movie:2} and a page of movie:2 and movie:3,
                        // only movie:3 is added, giving movie:1, movie:2, movie:3.
                        val fresh = releasedOnly.items.filterNot { "${it.apiType}:${it.id}" in existingIds }
                        // hasMore turns false when a page adds no fresh items, which stops paging
                        // on a page that only repeats.
                        releasedOnly.copy(
                            items = existing.items + fresh,
                            isLoading = false,
                            hasMore = releasedOnly.hasMore && fresh.isNotEmpty(),
                        )
                    } else {
                        releasedOnly
                    }
                    // Custom poster URLs are applied to the whole merged list, existing items
                    // included.
                    val updated = if (tabIndex < current.tabs.size) {
                        current.tabs.toMutableList().also { tabs ->
                            tabs[tabIndex] = tabs[tabIndex].copy(
                                catalogRow = merged.copy(
                                    items = merged.items.withCustomPosterUrls(
                                        patternForScreen(
                                            customPosterUrlPattern,
                                            CustomPosterScreen.COLLECTIONS,
                                            customPosterEnabledScreens,
                                        ),
                                    ),
                                ),
                                isLoading = false,
                            )
                        }
                    } else {
                        // If tabIndex is out of range, the tabs are left unchanged, but the
                        // rebuild calls below still run.
                        current.tabs
                    }
                    current.copy(tabs = updated)
                }
                viewModel.rebuildAllTab()
                viewModel.rebuildFollowLayoutState()
            }
            is NetworkResult.Error -> {
                // The row is kept but its loading flag is cleared. An out-of-range tabIndex leaves
                // the tabs untouched.
                viewModel._uiState.update { s ->
                    val updated = s.tabs.toMutableList().also { tabs ->
                        tabs.getOrNull(tabIndex)?.let { tab ->
                            tabs[tabIndex] = tab.copy(
                                catalogRow = tab.catalogRow?.copy(isLoading = false),
                                isLoading = false,
                                error = result.message,
                            )
                        }
                    }
                    s.copy(tabs = updated)
                }
                viewModel.rebuildAllTab()
                viewModel.rebuildFollowLayoutState()
            }
            NetworkResult.Loading -> Unit
        }
    }
}
