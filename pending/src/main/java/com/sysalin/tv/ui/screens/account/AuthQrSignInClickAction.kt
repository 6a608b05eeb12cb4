/*
 * A zero-argument callback that forwards its flag, callback and two states to one of two handlers.
 */
package com.sysalin.tv.ui.screens.account

import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.settings.debugSettingsLambda0

// Shared click callback; classId selects which screen's handler runs.
class AuthQrSignInClickAction(
    val flag: Boolean,
    val callback: (Any?, Any?) -> Any?,
    val state: MutableState<Any?>,
    val state1: MutableState<Any?>,
    val classId: Int,
) : () -> Any? {


    /**
     * Only classId 0 reaches authQrSignInLambda0; every other value, negative ones included, goes
     * to debugSettingsLambda0.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> authQrSignInLambda0(flag, callback, state, state1)
        else -> debugSettingsLambda0(flag, callback, state, state1)
    }
}
