/*
 * Turns one captured State into a graphics-layer block. invoke casts its argument to
 * GraphicsLayerScope and passes both to applyFadeLayer, applyScaleLayer or applySlideLayer for
 * classId 0, 1 or 2, and to applySidebarBlurLayer otherwise.
 */
package com.sysalin.tv

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsLayerBlock(
    private val state: State<*>,
    private val classId: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any = when (classId) {
        0 -> applyFadeLayer(state, p1 as GraphicsLayerScope)
        1 -> applyScaleLayer(state, p1 as GraphicsLayerScope)
        2 -> applySlideLayer(state, p1 as GraphicsLayerScope)
        else -> applySidebarBlurLayer(state, p1 as GraphicsLayerScope)
    }
}
