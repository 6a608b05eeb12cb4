/*
 * Stores a Boolean in the model's UI state by copying the state with only
 * autoplayOnCalendarRelease replaced.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

internal class AutoplayOnCalendarReleaseUpdater(
    private val model: LayoutSettingsViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        model._uiState.update { it.copy(autoplayOnCalendarRelease = value) }
    }
}
