/*
 * Writes the trailer-button flag into the view model's shared UI state, and keeps the existing
 * state object when the flag already matches.
 */
package com.sysalin.tv.ui.screens.detail

import kotlinx.coroutines.flow.update

/** Pushes the latest trailer-button setting into the detail screen state. */
internal class TrailerButtonEnabledUpdater(
    private val viewModel: MetaDetailsViewModel
) {
    fun update(trailerButtonEnabled: Boolean) {
        viewModel._uiState.update { state ->
            if (state.trailerButtonEnabled == trailerButtonEnabled) {
                // Returning the unchanged instance means no new state object is built.
                state
            } else {
                state.copy(trailerButtonEnabled = trailerButtonEnabled)
            }
        }
    }
}
