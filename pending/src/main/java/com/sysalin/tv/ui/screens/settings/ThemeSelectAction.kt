/*
 * Click handler for one theme chip: choosing the custom theme opens its dialog instead of
 * selecting it, while any other theme is sent straight to the view model as a selection.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.AppTheme

internal class ThemeSelectAction(
    private val theme: AppTheme,
    private val viewModel: ThemeSettingsViewModel,
    private val restoreCustomThemeFocus: MutableState<Boolean>,
    private val showCustomThemeDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        if (theme == AppTheme.CUSTOM) {
            restoreCustomThemeFocus.value = true
            showCustomThemeDialog.value = true
        } else {
            viewModel.onEvent(ThemeSettingsEvent.SelectTheme(theme))
        }
    }
}
