/*
 * Copies the model's UI state with hideEpisodeThumbnails set to the given Boolean and leaves the
 * other fields unchanged.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

internal class HideEpisodeThumbnailsUpdater(
    private val model: LayoutSettingsViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        model._uiState.update { it.copy(hideEpisodeThumbnails = value) }
    }
}
