/*
 * Routes a one-argument call to one of three handlers that share the captured callback. classId 0
 * and 1 treat the argument as a KeyboardActionScope, and any other classId treats it as a
 * FocusState.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusState

public final class DebridSettingsScreenKtExternalSyntheticLambda11(
    val classId: Int,
    val callback: Function0<*>
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (classId) {
            0 -> debridLambda3(this.callback, value as KeyboardActionScope)
            1 -> debridLambda4(this.callback, value as KeyboardActionScope)
            else -> settingsSectionLambda(this.callback, value as FocusState)
        }
}
