/*
 * Writes the given boolean into the UI state's flagWatchedEpisodeAsWatchedMovie field.
 */
package com.sysalin.tv.ui.screens.search

import kotlinx.coroutines.flow.update

private class FlagUiStateUpdater(private val viewModel: SearchViewModel) {
    suspend fun invoke(flag: Boolean) {
        viewModel._uiState.update { it.copy(flagWatchedEpisodeAsWatchedMovie = flag) }
    }
}
