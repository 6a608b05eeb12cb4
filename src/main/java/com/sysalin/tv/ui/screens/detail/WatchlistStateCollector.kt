/*
 * Mirrors watchlist membership into the view model's isInWatchlist flag, following the repository
 * flow for the most recent type and id. Like the library collector, observe only returns once its
 * flows complete or it is cancelled.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update

/**
 * Observes watchlist membership changes for the canonical key and keeps
 * `isInWatchlist` in sync as items are added or removed.
 */
internal class WatchlistStateCollector(
    private val canonicalKey: Flow<Pair<String, String>>,
    private val viewModel: MetaDetailsViewModel
) {
    suspend fun observe() {
        canonicalKey
            .flatMapLatest { (type, id) ->
                viewModel.libraryRepository.isInWatchlist(type, id)
            }
            .distinctUntilChanged()
            .collectLatest { isInWatchlist ->
                viewModel._uiState.update { state ->
                    if (state.isInWatchlist != isInWatchlist) {
                        state.copy(isInWatchlist = isInWatchlist)
                    } else {
                        state
                    }
                }
            }
    }
}
