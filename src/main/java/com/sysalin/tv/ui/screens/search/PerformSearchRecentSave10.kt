/*
 * Stores a query as a recent search, keeping at most eight entries.
 */
package com.sysalin.tv.ui.screens.search

internal suspend fun SearchViewModel.performSearchRecentSave10(query: String) {
    searchHistoryDataStore.saveRecentSearch(query, maxItems = 8)
}
