/*
 * Exposes a float state as a GraphicsLayerScope receiver lambda that delegates to heroLambda23 for
 * classId 0 and to heroLambda24 otherwise.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class ModernHomeHeroLambda32(
    private val state: State<Float>, private val classId: Int,
) : GraphicsLayerScope.() -> Unit {
    override fun invoke(scope: GraphicsLayerScope): Unit = when(classId) {
        0 -> heroLambda23(state, scope)
        else ->
        heroLambda24(state, scope)
    }
}
