/*
 * Receives maps of related-title watched flags and stores each one in the detail UI state,
 * replacing the state only when the map differs by equality.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class MetaDetailsViewModelObserveRelatedWatchedStatusCollector(private val model: MetaDetailsViewModel) : FlowCollector<Map<String, Boolean>> {
    override suspend fun emit(map: Map<String, Boolean>) {
        model._uiState.update({ `it`: MetaDetailsUiState ->
          if (`it`.relatedWatchedStatus != map) `it`.copy(relatedWatchedStatus = map) else `it`
        })
    }
}
