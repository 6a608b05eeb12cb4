/*
 * Stores a query as a recent search, with the list capped at eight.
 */
package com.sysalin.tv.ui.screens.search

private suspend fun SearchViewModel.performSearchRecentSave2(query: String) {
    searchHistoryDataStore.saveRecentSearch(query, maxItems = 8)
}
