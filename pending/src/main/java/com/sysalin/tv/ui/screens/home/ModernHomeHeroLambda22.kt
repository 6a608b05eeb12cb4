/*
 * Gives one boolean state a single-argument callback shape that can serve image load results,
 * focus changes, catalog selections, text and booleans. Before forwarding, invoke casts the
 * incoming value to the type the chosen handler expects, so classId and the caller's value type
 * must agree.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

import coil3.compose.AsyncImagePainter

class ModernHomeHeroLambda22(
    private val classId: Int, private val state: MutableState<Boolean>,
) : (Any?) -> Unit {
    /**
     * For example, classId 2 with a FocusState reaches classicLambda2, but the same id given a
     * Boolean throws ClassCastException at the cast, before any handler runs.
     */
    override fun invoke(value: Any?): Unit = when(classId) {
        0 -> heroLambda19(state, value as AsyncImagePainter.State.Error)
        1 -> classicLambda1(state, value as Boolean)
        2 -> classicLambda2(state, value as FocusState)
        3 -> gridLambda0(state, value as AsyncImagePainter.State.Success)
        4 -> gridLambda1(state, value as FocusState)
        5 -> contentLambda8(state, value as FocusedCatalogSelection)
        6 -> contentLambda9(state, value as Boolean)
        7 -> contentLambda10(state, value as String)
        8 -> contentLambda11(state, value as ContinueWatchingItem)
        9 -> contentLambda12(state, value as FocusState)
        10 -> rowsLambda1(state, value as Boolean)
        11 -> rowsLambda2(state, value as AsyncImagePainter.State.Success)
        else -> rowsLambda3(state, value as AsyncImagePainter.State.Error)
    }
}
