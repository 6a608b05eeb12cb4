/*
 * Receives a Float and forwards it, with the stored Context, callback and float state, to one of
 * two handlers chosen by classId.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableFloatState

class ContextFloatLambda(
    val context: Context,
    val callback: Function0<*>,
    val state: MutableFloatState,
    val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // The cast runs before dispatch, so a non-Float argument fails for every classId.
        val floatValue = obj as Float
        return when (classId) {
            0 -> RetroTouchControlsKt.`m1717DirectionPad_fGFZRQ$lambda$11$lambda$10`(context, callback, state, floatValue)
            else -> RetroTouchControlsKt.`m1712ActionButtons_fGFZRQ$lambda$5$lambda$4`(context, callback, state, floatValue)
        }
    }
}
