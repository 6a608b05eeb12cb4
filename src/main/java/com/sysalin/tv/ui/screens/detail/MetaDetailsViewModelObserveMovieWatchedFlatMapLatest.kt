/*
 * Produces the watched flag for a content id by deriving an IMDb id from the UI state and
 * switching to a fresh repository query whenever it changes.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal class MetaDetailsViewModelObserveMovieWatchedFlatMapLatest(private val model: MetaDetailsViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, `value`: String) {
        // distinctUntilChanged keeps unrelated state updates from restarting the query, and
        // transformLatest cancels the previous isWatched collection when a new IMDb id arrives.
        collector.emitAll(
          MetaDetailsViewModelObserveMovieWatchedLambdaMap(model._uiState, `value`)
            .distinctUntilChanged()
            .transformLatest<String?, Boolean> { imdbId: String? ->
              MetaDetailsViewModelObserveMovieWatchedLambdaFlatMapLatest(model, `value`)(this, imdbId)
            }
        )
    }
}
