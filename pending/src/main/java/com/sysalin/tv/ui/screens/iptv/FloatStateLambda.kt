/*
 * Takes a Float and hands it, with the stored float state, to one of three handlers selected by
 * classId.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableFloatState

class FloatStateLambda(
    val state: MutableFloatState,
    val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        val floatValue = obj as Float
        // Id 1 reaches the PanelAccountOverlay handler, while id 0 and every other id go to two
        // different frameMain handlers.
        return when (classId) {
            0 -> RetroTouchControlsKt.`frameMain_uFdPcIQ$lambda$53$lambda$52$lambda$51`(state, floatValue)
            1 -> `PanelAccountOverlayKt$PanelAccountOverlay$3$1`.`PanelAccountOverlay$lambda$24$lambda$23$lambda$22`(state, floatValue)
            else -> RetroTouchControlsKt.`frameMain_uFdPcIQ$lambda$45$lambda$44$lambda$43`(state, floatValue)
        }
    }
}
