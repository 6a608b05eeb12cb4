/*
 * Forwards every value from the repository's watched flow for the fixed content id and a possibly
 * null IMDb id.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class MetaDetailsViewModelObserveMovieWatchedLambdaFlatMapLatest(private val model: MetaDetailsViewModel, private val id: String) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, `value`: String?) {
        collector.emitAll(model.watchProgressRepository.isWatched(id, `value`))
    }
}
