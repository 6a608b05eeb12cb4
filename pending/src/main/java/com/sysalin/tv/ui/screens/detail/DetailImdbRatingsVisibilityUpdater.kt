/*
 * Sets the IMDb ratings visibility in the view model's UI state, keeping the same state instance
 * when nothing changes.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import kotlinx.coroutines.flow.update

internal class DetailImdbRatingsVisibilityUpdater(
    private val model: MetaDetailsViewModel
) {
    suspend operator fun invoke(visibility: DetailImdbRatingsVisibility) {
        // update reruns this lambda if another writer changes the state first.
        model._uiState.update { current ->
            if (current.detailImdbRatingsVisibility == visibility) {
                current
            } else {
                current.copy(detailImdbRatingsVisibility = visibility)
            }
        }
    }
}
