/*
 * Copies five trailer fields from a TrailerSettings value into the model's UI state in one update,
 * so collectors see all five change in a single new state.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.TrailerSettings
import kotlinx.coroutines.flow.update

internal class TrailerSettingsUpdater(
    private val model: LayoutSettingsViewModel,
) : suspend (TrailerSettings) -> Unit {
    override suspend fun invoke(trailerSettings: TrailerSettings) {
        // The update lambda can run more than once if the state changes concurrently, so it only
        // builds a copy and has no side effects.
        model._uiState.update {
            it.copy(
                trailerEnabled = trailerSettings.enabled,
                trailerDelaySeconds = trailerSettings.delaySeconds,
                trailerPlayInBackground = trailerSettings.playInBackground,
                trailerPauseOnScroll = trailerSettings.pauseOnScroll, trailerAllow4k = trailerSettings.allow4k
            )
        }
    }
}
