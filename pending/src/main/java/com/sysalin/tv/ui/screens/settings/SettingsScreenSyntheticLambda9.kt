/*
 * Captures a callback, a SettingsCategory and two MutableState values, and forwards them with each
 * incoming FocusState to one of two handlers. Id 0 goes to the first handler; any other id goes to
 * the second.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

// Focus-change handler for a settings category, picked by classId.
class SettingsScreenSyntheticLambda9(
    private val callback: Function1<Object, Unit>,
    private val category: SettingsCategory,
    private val state: MutableState<*>,
    private val state2: MutableState<*>,
    private val classId: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val focusState = p1 as FocusState
        return when (classId) {
            0 -> lambda_r_nkKg2WJCcgbvUqKEdjqSnnrHg(callback, category, state, state2, focusState)
            else -> lambda_IR3WUP_27lUu_YlQQ483FyzzqpI(callback, category, state, state2, focusState)
        }
    }
}
