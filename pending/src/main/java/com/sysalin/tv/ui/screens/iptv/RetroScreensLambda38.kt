/*
 * Packs three captured states and a type tag into a one-argument function object. When called, it
 * casts the states and the argument to the types that the chosen target expects and forwards them.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.party.ActiveParty

// Shared holder for captured lambda state; [type] selects which lambda body runs.
class RetroScreensLambda38(
    val arg1: MutableState<*>,
    val arg2: MutableState<*>,
    val arg3: MutableState<*>,
    val type: Int,
) : (Any) -> Any {
    /**
     * Type 0 reads the argument as a DisposableEffectScope. Every other type value falls to the
     * party branch, which reads it as an ActiveParty, so an argument of the wrong class throws
     * ClassCastException at that cast.
     */
    override fun invoke(p1: Any): Any = when (type) {
        0 -> disposeEffect38(
            arg1 as MutableState<Boolean>,
            arg2 as MutableState<Long?>,
            arg3 as MutableState<String?>,
            p1 as DisposableEffectScope,
        )

        else -> com.sysalin.tv.ui.screens.party.partyLambda38(
            arg1 as MutableState<Long?>,
            arg2 as MutableState<String>,
            arg3 as MutableState<ActiveParty?>,
            p1 as ActiveParty,
        )
    }
}
