/*
 * Adapts a one-argument call to one of five handlers chosen by classId, passing the stored
 * callback along with the argument cast to the type that handler expects.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.geometry.Offset

class CallbackLambda(
    val classId: Int,
    val callback: Function0<*>
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // classId 1 expects an Offset tap position, and every other id expects a Boolean, so an
        // argument of the wrong type throws ClassCastException before the handler runs.
        return when (classId) {
            0 -> RetroTouchControlsKt.`m1710ActionButton_fGFZRQ$lambda$0$lambda$10$lambda$9`(callback, obj as Boolean)
            1 -> `RetroTouchControlsKt$clickableNoRipple$1`.onTap(callback, obj as Offset)
            2 -> RetroTouchControlsKt.`m1712ActionButtons_fGFZRQ$lambda$6$lambda$0$lambda$7`(callback, obj as Boolean)
            3 -> RetroTouchControlsKt.`Omni_3KWgY8g$lambda$11$lambda$9$lambda$8`(callback, obj as Boolean)
            else -> RetroTouchControlsKt.`topCornerButtons_uFdPcIQ$lambda$107$lambda$106$lambda$105`(callback, obj as Boolean)
        }
    }
}
