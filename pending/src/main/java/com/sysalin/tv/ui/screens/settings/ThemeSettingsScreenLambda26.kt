/*
 * No-argument callback that runs one of two UI-state actions: classId 0 picks the primary action
 * and any other value the secondary one, and both receive the State holder itself rather than its
 * current value.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.State

internal class ThemeSettingsScreenLambda26(
    private val viewModel: ThemeSettingsViewModel,
    private val uiState: State<ThemeSettingsUiState>,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 ->
                onUiStatePrimaryAction(
                    viewModel,
                    uiState
                )
            else ->
                onUiStateSecondaryAction(
                    viewModel,
                    uiState
                )
        }
    }
}
