/*
 * A no-argument action that calls one of five handlers with the stored Context, callback and
 * state, selected by classId.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt

class ContextStateActionLambda(
    val context: Context,
    val callback: Function0<*>,
    val state: MutableState<*>,
    val classId: Int
) : Function0<Any?> {

    /**
     * This constructor fixes classId at 4, which falls to the else branch, so it always targets
     * the ProfileSelectionScreenContent handler.
     */
    constructor(context: Context, callback: Function0<*>, state: MutableState<*>) : this(context, callback, state, 4)

    override fun invoke(): Any? {
        // Ids 0 to 3 reach the touch-control handlers, and any other id, including negative ones,
        // behaves like 4.
        return when (classId) {
            0 -> RetroTouchControlsKt.`ActionButtons_fGFZRQ$lambda$3$lambda$2`(context, callback, state)
            1 -> RetroTouchControlsKt.`m1717DirectionPad_fGFZRQ$lambda$16$lambda$15$lambda$14`(context, callback, state)
            2 -> RetroTouchControlsKt.`OverlayNavGroup_fGFZRQ$lambda$44$lambda$43$lambda$42`(context, callback, state)
            3 -> RetroTouchControlsKt.`OverlaySheet_fGFZRQ$lambda$32$lambda$31`(context, callback, state)
            else -> ProfileSelectionScreenKt.`ProfileSelectionScreenContent$lambda$12$lambda$11$lambda$10`(context, callback, state)
        }
    }
}
