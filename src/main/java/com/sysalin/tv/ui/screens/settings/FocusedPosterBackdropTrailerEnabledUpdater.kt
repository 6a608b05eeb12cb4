/*
 * Invoking sets the trailer flag in the model's UI state and keeps every other field as copied.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

class FocusedPosterBackdropTrailerEnabledUpdater(private val model: LayoutSettingsViewModel) {
    operator fun invoke(value: Boolean) = model._uiState.update { it.copy(focusedPosterBackdropTrailerEnabled = value) }
}
