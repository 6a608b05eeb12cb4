/*
 * Wraps the load and save actions as no-argument callbacks chosen by classId, each receiving the
 * view model and the UI state.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.State

class DebridSettingsScreenLambda5(
    private val model: DebridSettingsViewModel,
    private val uiState: State<*>,
    private val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            // Only 0 loads; any other id saves.
            0 -> onLoadSettings(model, uiState)
            else -> onSaveSettings(model, uiState)
        }
    }
}
