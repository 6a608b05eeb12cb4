package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

/**
 * Puts the given Boolean into unairedEpisodesAtTop of the model's UI state and copies the rest
 * unchanged.
 */
internal class UnairedEpisodesAtTopUpdater(
    private val model: LayoutSettingsViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        model._uiState.update { it.copy(unairedEpisodesAtTop = value) }
    }
}
