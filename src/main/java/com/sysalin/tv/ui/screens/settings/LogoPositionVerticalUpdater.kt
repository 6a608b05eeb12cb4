/*
 * Invoking stores the vertical logo position as given in the UI state, with no range check.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

class LogoPositionVerticalUpdater(private val model: LayoutSettingsViewModel) {
    operator fun invoke(value: Int) = model._uiState.update { it.copy(logoPositionVertical = value) }
}
