/*
 * Forwards an Int argument, together with the stored Context, key, index, callback and int state,
 * to one of three handlers chosen by classId: 0, 1 or any other value.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableIntState

class ContextIntLambda(
    val context: Context,
    val key: String,
    val index: Int,
    val callback: Function0<*>,
    val state: MutableIntState,
    val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // The cast comes first, so a non-Int argument throws for every classId.
        val intValue = obj as Int
        return when (classId) {
            0 -> RetroTouchControlsKt.`Toggle$lambda$62$lambda$61`(context, key, index, callback, state, intValue)
            1 -> RetroTouchControlsKt.`Chooser$lambda$52$lambda$51`(context, key, index, callback, state, intValue)
            else -> RetroTouchControlsKt.`SubChooser$lambda$42$lambda$41`(context, key, index, callback, state, intValue)
        }
    }
}
