/*
 * Forwards a Boolean argument and the stored two-argument callback to one of two handlers: the
 * ActionButton one for classId 0 and the OverlayNavButtons one otherwise.
 */
package com.sysalin.tv.ui.screens.iptv

class ToggleLambda(
    val classId: Int,
    val callback: Function2<*, *, *>
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        val booleanValue = obj as Boolean
        return when (classId) {
            0 -> RetroTouchControlsKt.`m1711ActionButton_fGFZRQ$lambda$7$lambda$6$lambda$5`(callback, booleanValue)
            else -> RetroTouchControlsKt.`OverlayNavButtons_BTvyOeU$lambda$21$lambda$20$lambda$19`(callback, booleanValue)
        }
    }
}
