/*
 * Invoking stores the given delay seconds, unchecked, in the model's UI state through an atomic
 * copy.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

class FocusedPosterBackdropExpandDelayUpdater(private val model: LayoutSettingsViewModel) {
    operator fun invoke(value: Int) = model._uiState.update { it.copy(focusedPosterBackdropExpandDelaySeconds = value) }
}
