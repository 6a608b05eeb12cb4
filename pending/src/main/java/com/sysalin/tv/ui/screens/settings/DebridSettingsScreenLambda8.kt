/*
 * Wraps five dialog and key actions as no-argument callbacks, choosing one by classId from 0 to 3;
 * every other id clears all.
 */
package com.sysalin.tv.ui.screens.settings

class DebridSettingsScreenLambda8(
    private val model: DebridSettingsViewModel,
    private val classId: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> onDismissDialog(model)
            1 -> onConfirmDialog(model)
            2 -> onResetDialog(model)
            // Ids 3 and onward go to functions reached through the DebridSettingsViewModel type
            // rather than top-level ones.
            3 -> DebridSettingsViewModel.onClearKey(model)
            else -> DebridSettingsViewModel.onClearAll(model)
        }
    }
}
