/*
 * Rebuilds the movie watched-status map from the completed item ids. Observed keys are replaced
 * and all other keys are kept.
 */
package com.sysalin.tv.ui.screens.home

import kotlinx.coroutines.flow.update

internal class ReconcilePosterStatusAction(
    private val model: HomeViewModel,
    private val allMovieItemsByKey: Map<String, String>,
    private val desiredMovieKeys: Set<String>
) {
    operator fun invoke(complete: Set<String>) {
        model._uiState.update { state ->
            val recomputed = allMovieItemsByKey.mapValues { (_, itemId) -> itemId in complete }
            // Keep statuses of keys that are not being observed right now.
            val preservedStale = state.movieWatchedStatus.filterKeys { key ->
                key !in desiredMovieKeys
            }
            // Recomputed values win on clashes. A desired key that is missing from
            // allMovieItemsByKey is dropped from the map.
            val merged = preservedStale + recomputed
            // The existing state object is kept when the map is unchanged.
            if (state.movieWatchedStatus == merged) state else state.copy(movieWatchedStatus = merged)
        }
    }
}
