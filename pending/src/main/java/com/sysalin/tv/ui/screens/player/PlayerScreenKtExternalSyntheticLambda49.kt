/*
 * Forwards a LayoutCoordinates argument, together with a captured float and MutableFloatState, to
 * one of two player-screen layout handlers. classId 0 picks the layout handler, and any other
 * value picks the positioned handler.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.functions.Function1

// Shared holder for layout callbacks; classId selects which one runs.
class PlayerScreenKtExternalSyntheticLambda49(
    val value: Float,
    val state: MutableFloatState,
    val classId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> PlayerScreenKt.playerScreenOnLayout(value, state, p1 as LayoutCoordinates)
            else -> PlayerScreenKt.playerScreenOnPositioned(value, state, p1 as LayoutCoordinates)
        }
    }
}
