/*
 * Captures a callback, a SettingsCategory, one MutableState and two MutableLongState values. On
 * each focus change it forwards them with the new FocusState to one of two handlers chosen by
 * classId.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Focus-change handler for a settings category, picked by classId.
class SettingsScreenSyntheticLambda7(
    private val callback: Function1<Object, Unit>,
    private val category: SettingsCategory,
    private val state: MutableState<*>,
    private val state2: MutableLongState,
    private val state3: MutableLongState,
    private val classId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // The cast precedes the branch, so a non-FocusState argument throws for either id.
        val focusState = p1 as FocusState
        return when (classId) {
            0 -> lambda_5eVVnjYIbQ55Qiyenk_ZWAmYC18(callback, category, state, state2, state3, focusState)
            else -> lambda_gg80ZMcfEOAWq4k_wWcAMonfdx8(callback, category, state, state2, state3, focusState)
        }
    }
}
