/*
 * Routes a one-argument call to a handler that also gets the view model and a mutable state.
 * classId 0 expects an Int and calls debridLambda5, and any other classId expects a String and
 * calls debridLambda6, so a mismatched argument fails the cast.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState

public final class DebridSettingsScreenKtExternalSyntheticLambda124(
    val viewModel: DebridSettingsViewModel,
    val state: MutableState<*>,
    val classId: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? =
        when (classId) {
            0 -> debridLambda5(
                this.viewModel,
                this.state,
                value as Int
            )
            else -> debridLambda6(
                this.viewModel,
                this.state,
                value as String
            )
        }
}
