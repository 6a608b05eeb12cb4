/*
 * Captures a flag, a one-argument function and a MutableState, and on a no-argument call passes
 * all three unchanged to one of three functions: one for id 0, one for id 1, and one for any other
 * id.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.account.serverConnectionLambda
import com.sysalin.tv.ui.screens.settings.debugSettingsLambda

class CastDetailScreenKtExternalSyntheticLambda7(
    val flag: Boolean,
    val action: Function1<*, *>,
    val state: MutableState<*>,
    // Selects which of the merged lambda bodies runs.
    val id: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (id) {
            0 -> return castDetailToggleLambda(flag, action, state)
            1 -> return serverConnectionLambda(flag, action, state)
            else -> return debugSettingsLambda(flag, action, state)
        }
    }
}
