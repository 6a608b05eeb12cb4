/*
 * Stores the show-full-release-date flag in the detail view model's UI state, copying the state
 * only when the flag changes.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.update

internal class MetaDetailsViewModelObserveShowFullReleaseDateInner(private val model: MetaDetailsViewModel) {
    suspend fun invoke(`value`: Boolean) {
        model._uiState.update({ `it`: MetaDetailsUiState ->
          if (`it`.showFullReleaseDate != `value`) `it`.copy(showFullReleaseDate = `value`) else `it`
        })
    }
}
