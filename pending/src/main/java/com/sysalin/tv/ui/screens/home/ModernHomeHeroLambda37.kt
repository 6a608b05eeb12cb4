/*
 * Wraps a callback as a single-argument function, where classId decides whether the argument is
 * cast to GraphicsLayerScope (id 0 and the fallback) or to FocusState (id 1).
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope

class ModernHomeHeroLambda37(private val classId: Int, private val callback: () -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?): Unit = when(classId) {
        0 -> heroLambda26(callback,value as GraphicsLayerScope)
        1 -> gridLambda3(callback,value as FocusState)
        else -> rowsListLambda0(callback,value as GraphicsLayerScope)
    }
}
