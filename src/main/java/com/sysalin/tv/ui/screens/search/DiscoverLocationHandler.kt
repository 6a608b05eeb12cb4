/*
 * Records the chosen discover location in the search UI state; switching to OFF also cancels the
 * running discover job and returns every discover field to its starting value.
 */
package com.sysalin.tv.ui.screens.search

import com.sysalin.tv.domain.model.DiscoverLocation
import kotlinx.coroutines.flow.update

internal class DiscoverLocationHandler(private val viewModel: SearchViewModel) {
    suspend fun invoke(location: DiscoverLocation) {
        // Written before any teardown, so a result collector that emits afterwards already sees
        // OFF and drops its data rather than refilling the cleared lists.
        viewModel._uiState.update { it.copy(discoverLocation = location) }
        if (location == DiscoverLocation.OFF) {
            viewModel.discoverJob?.cancel()
            viewModel.discoverJob = null
            // Cleared so the first follow-up fetch after re-enabling does not widen its reveal by
            // an extra batch.
            viewModel.revealBatchAfterNextDiscoverFetch = false
            // Turning discover off resets all discover state to its initial values.
            viewModel._uiState.update {
                it.copy(
                    discoverInitialized = false,
                    isDiscoverLoading = false,
                    isLoadingMoreDiscover = false,
                    discoverCatalogs = emptyList(),
                    selectedDiscoverType = "movie",
                    selectedDiscoverCatalogKey = null,
                    selectedDiscoverGenre = null,
                    discoverResults = emptyList(),
                    pendingDiscoverResults = emptyList(),
                    discoverHasMore = true,
                    discoverPage = 1
                )
            }
        }
    }
}
