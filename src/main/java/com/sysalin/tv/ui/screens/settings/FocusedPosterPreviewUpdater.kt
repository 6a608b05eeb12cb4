/*
 * Invoking sets the preview flag in the model's UI state through an atomic copy.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

class FocusedPosterPreviewUpdater(private val model: LayoutSettingsViewModel) {
    operator fun invoke(value: Boolean) = model._uiState.update { it.copy(focusedPosterPreview = value) }
}
