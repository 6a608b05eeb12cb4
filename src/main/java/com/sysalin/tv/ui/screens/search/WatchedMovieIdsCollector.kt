/*
 * Flow collector that replaces the view model's watched movie ID set with each emitted set.
 */
package com.sysalin.tv.ui.screens.search

import kotlinx.coroutines.flow.FlowCollector

internal class WatchedMovieIdsCollector(
    private val viewModel: SearchViewModel
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        viewModel._watchedMovieIds.value = value
    }
}
