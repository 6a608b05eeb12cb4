/*
 * Receives a Boolean and forwards it, with the stored index and two-argument callback, to one of
 * two handlers. classId 0 picks the first and any other value picks the second.
 */
package com.sysalin.tv.ui.screens.iptv

class IndexedToggleLambda(
    val index: Int,
    val classId: Int,
    val callback: Function2<*, *, *>
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        val booleanValue = obj as Boolean
        return when (classId) {
            0 -> RetroTouchControlsKt.`GamePadTouchLayer_BTvyOeU$lambda$62$lambda$61$lambda$60`(callback, index, booleanValue)
            else -> RetroTouchControlsKt.`OverlaySheet$lambda$39$lambda$38$lambda$37$lambda$36`(callback, index, booleanValue)
        }
    }
}
