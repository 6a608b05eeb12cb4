/*
 * Records each emitted watched-movie ID set in _watchedMovieIds, then copies it into the UI state
 * and passes that copy through withVisibleItems.
 */
package com.sysalin.tv.ui.screens.library

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class WatchedMovieIdsCollector(private val model: LibraryViewModel) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        model._watchedMovieIds.value = value
        model._uiState.update { model.withVisibleItems(it.copy(watchedMovieIds = value)) }
    }
}
