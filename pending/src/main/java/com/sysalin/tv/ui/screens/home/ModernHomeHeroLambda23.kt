/*
 * Pairs a float state with a drawing or graphics-layer callback, then casts the receiver and
 * forwards both values to the handler that classId picks.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class ModernHomeHeroLambda23(
    private val state: State<Float>, private val classId: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?): Unit = when(classId) {
        0 -> heroLambda20(state, value as GraphicsLayerScope)
        // Only id 1 expects a ContentDrawScope, and every other id, including the fallback, casts
        // the value to GraphicsLayerScope.
        1 -> classicLambda3(state, value as ContentDrawScope)
        2 -> gridLambda2(state, value as GraphicsLayerScope)
        3 -> heroLambda21(state, value as GraphicsLayerScope)
        4 -> heroLambda22(state, value as GraphicsLayerScope)
        else ->
        rowsLambda4(state, value as GraphicsLayerScope)
    }
}
