/*
 * Routes one callback argument, plus a captured action and MutableState, to a player-screen or
 * skip-intro handler.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// Shared holder for layout and focus callbacks; classId selects which one runs.
class PlayerScreenKtExternalSyntheticLambda5(
    val action: Function0<*>,
    val state: MutableState<*>,
    val classId: Int,
) : Function1<Any?, Any?> {

    /**
     * classId 0 expects LayoutCoordinates and every other value expects FocusState, so the holder
     * must be attached where that argument type arrives or the cast throws. Values above 2 reach
     * the skip intro handler.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> PlayerScreenKt.playerScreenOnGloballyPositioned(action, state, p1 as LayoutCoordinates)
            1 -> PlayerScreenKt.playerScreenOnFocusChanged(action, state, p1 as FocusState)
            2 -> PlayerScreenKt.playerScreenOnFocusChangedAlt(action, state, p1 as FocusState)
            else -> SkipIntroButtonKt.skipIntroButtonOnFocusChanged(action, state, p1 as FocusState)
        }
    }
}
