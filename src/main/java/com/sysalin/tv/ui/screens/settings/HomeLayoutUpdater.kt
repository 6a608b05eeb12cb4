/*
 * Invoking replaces the home layout in the model's UI state and keeps all other settings.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.flow.update

class HomeLayoutUpdater(private val model: LayoutSettingsViewModel) {
    operator fun invoke(layout: HomeLayout) = model._uiState.update { it.copy(layout = layout) }
}
