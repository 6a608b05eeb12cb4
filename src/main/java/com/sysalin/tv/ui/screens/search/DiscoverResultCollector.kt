/*
 * Folds each network result of one discover request into the search UI state. On success, the new
 * page is merged with the items already held, or replaces them when reset marks a first-page
 * request. Duplicates and, if enabled, unreleased titles are dropped, and the rest is split into
 * visible and pending lists. An error ends loading and paging, and a loading result changes
 * nothing.
 */
package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.util.isUnreleased
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.MetaPreview
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class DiscoverResultCollector(
    private val viewModel: SearchViewModel,
    private val reset: Boolean,
    private val visibleCountBeforeRequest: Int,
    private val currentPage: Int
) : FlowCollector<NetworkResult<CatalogRow>> {
    override suspend fun emit(result: NetworkResult<CatalogRow>) {
        // A result arriving after discover was switched off is ignored, so the cleared state stays
        // cleared.
        if (viewModel._uiState.value.discoverLocation == DiscoverLocation.OFF) return

        when (result) {
            is NetworkResult.Success -> {
                val items = result.data.items
                val previousItems: List<MetaPreview> = if (reset) {
                    emptyList()
                } else {
                    // Pending items count as previous too, so a follow-up page builds on
                    // everything fetched so far, not only on what is shown.
                    viewModel._uiState.value.discoverResults + viewModel._uiState.value.pendingDiscoverResults
                }
                val existingKeys = previousItems
                    .asSequence()
                    .map { "${it.apiType}:${it.id}" }
                    .toSet()
                // True when at least one incoming item's apiType:id key is not yet held; a page
                // repeating only known items gives false.
                val newOnly = items.any { preview -> "${preview.apiType}:${preview.id}" !in existingKeys }
                val combined = if (reset) items else previousItems + items
                // distinctBy keeps the first occurrence of each key, so an item already held keeps
                // its earlier position.
                val deduped = combined.distinctBy { "${it.apiType}:${it.id}" }
                val filtered = if (viewModel.hideUnreleasedContent) {
                    val today = LocalDate.now()
                    deduped.filter { preview -> !preview.isUnreleased(today) }
                } else {
                    deduped
                }
                val shouldRevealBatch = !reset && viewModel.revealBatchAfterNextDiscoverFetch
                val revealCount = when {
                    reset -> 100
                    // With 120 items visible before the request, 170 are revealed; with 30
                    // visible, 80 is raised to the floor of 100.
                    shouldRevealBatch -> (visibleCountBeforeRequest + 50).coerceAtLeast(100)
                    else -> visibleCountBeforeRequest.coerceAtLeast(100)
                }
                // A follow-up page that adds nothing new ends paging and keeps the previous page number.
                val exhaustedByOverlap = !reset && !newOnly
                val hasMore = if (exhaustedByOverlap) false else result.data.hasMore
                // Items beyond the reveal count are held as pending instead of being thrown away, while
                // pages follow: once paging ends no next page reveals them, so they all show.
                val visibleItems = if (hasMore) filtered.take(revealCount) else filtered
                val pendingItems = if (hasMore) filtered.drop(revealCount) else emptyList()
                viewModel._uiState.update {
                    it.copy(
                        discoverResults = visibleItems,
                        pendingDiscoverResults = pendingItems,
                        discoverHasMore = hasMore,
                        discoverPage = if (exhaustedByOverlap) it.discoverPage else currentPage,
                        isDiscoverLoading = false,
                        isLoadingMoreDiscover = false
                    )
                }
                viewModel.revealBatchAfterNextDiscoverFetch = false
            }
            is NetworkResult.Error -> {
                // Cleared on error too, so a failed request does not carry its pending reveal over
                // to the next fetch.
                viewModel.revealBatchAfterNextDiscoverFetch = false
                // Only a failed first page is recorded here; a failed later page just ends paging
                // through discoverHasMore = false.
                if (reset) viewModel.discoverFirstPageFailed = true
                viewModel._uiState.update {
                    it.copy(isDiscoverLoading = false, isLoadingMoreDiscover = false, discoverHasMore = false)
                }
            }
            is NetworkResult.Loading -> Unit
        }
    }
}
