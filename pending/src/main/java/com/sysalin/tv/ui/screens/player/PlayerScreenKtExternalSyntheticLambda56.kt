/*
 * Holds three untyped values and forwards them, with the scope, Composer and int from invoke, to a
 * composable. classId 0 targets an icon composable inside a BoxScope, and the other values target
 * one of three composables inside an AnimatedVisibilityScope.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.jvm.functions.Function3

// Shared holder for several scoped composable lambdas; classId selects which one runs.
class PlayerScreenKtExternalSyntheticLambda56 : Function3<Any?, Any?, Any?, Any?> {
    val classId: Int
    val first: Any
    val second: Any
    val third: Any

    constructor(first: Any, second: Any, third: Any, classId: Int) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The slot casts differ per branch, so the general constructor's first, second and third must
     * match the types the chosen classId expects.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (classId) {
            0 -> PlayerScreenKt.playerScreenIcon(first as Painter, second as String, third as ImageVector, p1 as BoxScope, p2 as Composer, p3 as Int)
            1 -> PhonePlayerTouchLayerKt.phonePlayerTouchLayerAnimated(second as String, first as String, third as MutableIntState, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
            2 -> PlayerScreenKt.playerScreenAnimated(first as PlayerViewModel, second as FocusRequester, third as State<*>, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
            else -> PlayerScreenKt.playerScreenAnimatedPanel(first as PlayerUiState, second as SnapshotStateMap<*, *>, third as List<*>, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
        }
    }

    /**
     * Stores text in second and otherText in first, and branch 1 passes second before first, so
     * the call receives text then otherText. For example, ("a", "b", s) yields
     * phonePlayerTouchLayerAnimated("a", "b", s, ...).
     */
    constructor(text: String, otherText: String, state: MutableIntState) {
        classId = 1
        second = text
        first = otherText
        third = state
    }
}
