/*
 * Invoking copies the UI state with the new expand flag, and update retries if another write lands
 * first.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

class FocusedPosterBackdropExpandEnabledUpdater(private val model: LayoutSettingsViewModel) {
    operator fun invoke(value: Boolean) = model._uiState.update { it.copy(focusedPosterBackdropExpandEnabled = value) }
}
