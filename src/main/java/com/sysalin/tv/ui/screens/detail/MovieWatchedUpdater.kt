package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.update

/** Pushes movie watched state into the detail screen state. */
internal class MovieWatchedUpdater(
    private val viewModel: MetaDetailsViewModel
) {
    fun update(movieWatched: Boolean) {
        // The same instance is returned when nothing changed, so collectors see no new emission.
        viewModel._uiState.update { state ->
            if (state.isMovieWatched == movieWatched) state else state.copy(isMovieWatched = movieWatched)
        }
    }
}
