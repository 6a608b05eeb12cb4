/*
 * For each scroll sample, decides whether to ask for the next page and which view model receives
 * the request.
 */
package com.sysalin.tv.ui.screens

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.ui.screens.home.HomeEvent
import com.sysalin.tv.ui.screens.home.HomeViewModel
import com.sysalin.tv.ui.screens.search.SearchEvent
import com.sysalin.tv.ui.screens.search.SearchViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives (last visible index, total item count) pairs and requests the next page
 * once the last visible item is within 10 items of the end.
 */
internal class CatalogSeeAllScreenLoadMoreCollector(
    private val catalogRow: CatalogRow?,
    private val serverCatalog: ServerCatalogViewModel?,
    private val isSearchMode: Boolean,
    private val searchViewModel: SearchViewModel,
    private val viewModel: HomeViewModel
) : FlowCollector<Pair<Int, Int>> {

    override suspend fun emit(value: Pair<Int, Int>) {
        val lastVisibleIndex = value.component1()
        val totalCount = value.component2()
        // With 50 items the threshold is 40, so index 40 triggers a request and 39 does not. With
        // 5 items any index passes, while an empty grid never triggers.
        if (totalCount > 0 && lastVisibleIndex >= totalCount - 10) {
            val row = catalogRow
            // Requests are skipped when there is no row, when the row reports no more pages, or
            // while it reports a load in progress.
            if (row != null && row.hasMore && !row.isLoading) {
                val serverCatalogViewModel = serverCatalog
                // A server catalog takes precedence over search mode, and search mode takes
                // precedence over the home view model.
                if (serverCatalogViewModel != null) {
                    serverCatalogViewModel.loadMore()
                } else if (isSearchMode) {
                    searchViewModel.onEvent(SearchEvent.LoadMoreCatalog(row.catalogId, row.addonId, row.apiType))
                } else {
                    viewModel.onEvent(HomeEvent.OnLoadMoreCatalog(row.catalogId, row.addonId, row.apiType))
                }
            }
        }
    }
}
