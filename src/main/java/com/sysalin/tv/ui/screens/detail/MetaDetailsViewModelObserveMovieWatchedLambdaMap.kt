/*
 * Maps each UI state to an IMDb id, or null when it is missing, blank or equal to the content id.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MetaDetailsViewModelObserveMovieWatchedLambdaMap(private val upstream: Flow<MetaDetailsUiState>, private val id: String) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(MetaDetailsViewModelObserveMovieWatchedLambdaMapEmitter(collector, id))
    }
}
