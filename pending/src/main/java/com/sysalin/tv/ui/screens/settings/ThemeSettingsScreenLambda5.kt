/*
 * No-argument callback for the custom theme dialog's two actions: classId 0 runs the primary
 * action and any other value the secondary one, each given the view model and the dialog's
 * visibility state.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState

internal class ThemeSettingsScreenLambda5(
    private val viewModel: ThemeSettingsViewModel,
    private val showCustomThemeDialog: MutableState<Boolean>,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 ->
                onCustomThemeDialogPrimaryAction(
                    viewModel,
                    showCustomThemeDialog
                )
            else ->
                onCustomThemeDialogSecondaryAction(
                    viewModel,
                    showCustomThemeDialog
                )
        }
    }
}
