package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

/**
 * Sets unairedEpisodesSortByReleaseDate in the model's UI state to the passed Boolean through a
 * copy-based update.
 */
internal class UnairedEpisodesSortByReleaseDateUpdater(
    private val model: LayoutSettingsViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        model._uiState.update { it.copy(unairedEpisodesSortByReleaseDate = value) }
    }
}
