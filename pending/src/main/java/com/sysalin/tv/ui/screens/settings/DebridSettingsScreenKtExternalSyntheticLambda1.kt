/*
 * Packs a focus requester, a callback and a mutable state into one Function3 that takes a
 * ColumnScope, a Composer and an Int of change flags. On each call it casts those three arguments
 * and forwards them after the captures. The classId fixed at construction picks which of two
 * functions receives them.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

public final class DebridSettingsScreenKtExternalSyntheticLambda1(
    val focusRequester: FocusRequester,
    val callback: Function0<*>,
    val state: MutableState<*>,
    val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        when (classId) {
            // Only classId 0 reaches debridLambda1; any other value, not just 1, falls through to
            // debridLambda2.
            0 -> debridLambda1(
                this.focusRequester,
                this.callback,
                this.state,
                scope as ColumnScope,
                composer as Composer,
                changed as Int
            )
            else -> debridLambda2(
                this.focusRequester,
                this.callback,
                this.state,
                scope as ColumnScope,
                composer as Composer,
                changed as Int
            )
        }
}
