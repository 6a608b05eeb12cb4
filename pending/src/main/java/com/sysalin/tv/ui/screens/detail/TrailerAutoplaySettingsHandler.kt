/*
 * Copies the trailer autoplay settings onto the shared view model and mirrors the pause-on-scroll
 * flag into its UI state. When autoplay is turned off, it also cancels the idle timer.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.data.local.TrailerSettings
import kotlinx.coroutines.flow.update

internal class TrailerAutoplaySettingsHandler(
    private val viewModel: MetaDetailsViewModel
) {
    suspend fun handle(settings: TrailerSettings) {
        viewModel.trailerAutoplayEnabled = settings.enabled
        // Converts seconds to milliseconds, so 5 becomes 5000; the Long literal makes the product
        // a Long.
        viewModel.trailerDelayMs = settings.delaySeconds * 1000L
        viewModel.trailerPlayInBackground = settings.playInBackground
        viewModel._uiState.update { state ->
            if (state.pauseBackgroundTrailerOnScroll != settings.pauseOnScroll) {
                state.copy(pauseBackgroundTrailerOnScroll = settings.pauseOnScroll)
            } else {
                state
            }
        }
        if (!settings.enabled) {
            viewModel.idleTimerJob?.cancel()
        }
    }
}
