/*
 * Invoking stores the logo size percent as given in the model's UI state, with no clamping.
 */
package com.sysalin.tv.ui.screens.settings

import kotlinx.coroutines.flow.update

class LogoSizePercentUpdater(private val model: LayoutSettingsViewModel) {
    operator fun invoke(value: Int) = model._uiState.update { it.copy(logoSizePercent = value) }
}
