/*
 * Writes the given Boolean into skipIntroEnabled of the model's UI state through a copy-based
 * update.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

internal class SkipIntroEnabledUpdater(
    private val model: LayoutSettingsViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        model._uiState.update { it.copy(skipIntroEnabled = value) }
    }
}
