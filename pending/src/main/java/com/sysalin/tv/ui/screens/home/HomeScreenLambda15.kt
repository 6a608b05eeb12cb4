/*
 * Adapts three-argument calls to home screen helpers by adding the one captured value. For classId
 * 0 the capture is a HomeViewModel, for 1 it is a State that drives animated grid content, and for
 * any other value it is a MutableState.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Three-argument home screen callbacks with one captured value, chosen by [classId]. */
class HomeScreenLambda15(val captured: Any?, val classId: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        return when (classId) {
            0 -> homeSelectEpisode(captured as HomeViewModel, first as Int, second as Int, third as String)
            // The Composer and Int are the composition arguments an animated content block is
            // invoked with.
            1 -> gridHomeAnimatedContent(
                captured as State<*>,
                first as AnimatedVisibilityScope,
                second as Composer,
                third as Int
            )
            else -> {
                val state = captured as MutableState<*>
                val text = first as String
                // The last branch reorders its inputs: the Int second argument comes first, then
                // the captured state, the text and the Boolean.
                modernHomeFocusChange(second as Int, state, text, third as Boolean)
            }
        }
    }
}
