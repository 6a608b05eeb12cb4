/*
 * Serves two uses by classId: id 0 treats value as the view model and passes formatter changes to
 * it. Any other id treats value as a List and hands it over with the picked index.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.core.server.DebridFormatterSettings

class DebridSettingsViewModelLambda1(
    private val value: Any,
    private val classId: Int
) : Function1<Any, Any?> {
    override fun invoke(p1: Any): Any? {
        return when (classId) {
            0 -> DebridSettingsViewModel.onFormatterSettingsChanged(value as DebridSettingsViewModel, p1 as DebridFormatterSettings)
            else -> onPickerItemSelected(p1 as Int, value as List<*>)
        }
    }
}
