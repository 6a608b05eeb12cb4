/*
 * Writes a new ratings visibility into the detail screen's shared UI state.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import kotlinx.coroutines.flow.update

internal class MetaDetailsViewModelObserveOverallRatingsVisibilityInner(private val model: MetaDetailsViewModel) {
    suspend fun invoke(`value`: HomeImdbRatingsVisibility) {
        // Returning the existing state when the value already matches skips building a redundant
        // copy.
        model._uiState.update({ `it`: MetaDetailsUiState ->
          if (`it`.overallRatingsVisibility != `value`) `it`.copy(overallRatingsVisibility = `value`) else `it`
        })
    }
}
