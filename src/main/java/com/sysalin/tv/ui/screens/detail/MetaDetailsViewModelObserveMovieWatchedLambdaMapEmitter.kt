package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.FlowCollector

internal class MetaDetailsViewModelObserveMovieWatchedLambdaMapEmitter(private val downstream: FlowCollector<String?>, private val id: String) : FlowCollector<MetaDetailsUiState> {
    override suspend fun emit(uiState: MetaDetailsUiState) {
        // Only pass on the IMDb id when it differs from the content id and is not blank.
        val imdbId: String? = uiState.meta?.imdbId
        // A null key means no second lookup; for example imdbId "tt1" with id "tt1" gives null,
        // while "tt1" with id "abc" gives "tt1".
        val key: String? = if (imdbId == null || imdbId == id || imdbId.isBlank()) null else imdbId
        downstream.emit(key)
    }
}
