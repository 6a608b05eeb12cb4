/*
 * Stores up to the first eight given strings in the search UI state; shorter lists stay whole.
 */
package com.sysalin.tv.ui.screens.search

import kotlinx.coroutines.flow.update

internal class FirstEightItemsUpdater(private val viewModel: SearchViewModel) {
    suspend fun invoke(list: List<String>) {
        viewModel._uiState.update { it.copy(firstEightItems = list.take(8)) }
    }
}
