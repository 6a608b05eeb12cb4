/*
 * Runs a graphics-layer block by passing the stored flag and value, plus the received
 * GraphicsLayerScope, to a single frameMain handler.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerLambda(
    val value: Float,
    val flag: Boolean
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        return RetroTouchControlsKt.`frameMain_uFdPcIQ$lambda$60$lambda$59$lambda$58`(flag, value, obj as GraphicsLayerScope)
    }
}
