/*
 * Forwards a one-argument call to one of four bodies, each receiving a captured value, a captured
 * state and the argument. Id 0 passes a Context and a MutableIntState with a
 * DisposableEffectScope. Id 1 passes a callback and the state with a FocusState. Id 2 passes a
 * focus holder and a MutableIntState with an Int. Every other id passes a carousel item and the
 * state with an image load error state.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

import coil3.compose.AsyncImagePainter

// Shared one-argument lambda capturing a value and a state; the class id selects which lambda body runs.
class IptvHomeScreenLambda9(
    o: Any?,
    state: MutableState<*>?,
    i: Int,
) : Function1<Any?, Any?> {
    /**
     * The id comes from the last constructor parameter, unlike the other classes here, which take
     * it first.
     */
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: Any? = o
    @JvmField val `f$1`: MutableState<*>? = state

    override fun invoke(o: Any?): Any? {
        return when (`$r8$classId`) {
            // The captured state must be a MutableIntState for ids 0 and 2, or the cast throws.
            0 -> IptvHomeScreenKt.`$r8$lambda$CXxyR413DRSuBdbJCe8WCzCZxtE`(`f$0` as Context?, `f$1` as MutableIntState?,
                o as DisposableEffectScope?)
            // The state is passed as MutableState without a cast.
            1 -> GridHomeContentKt.`$r8$lambda$B8apkRFJtIpheddcjMD8IgeFf8k`(`f$0` as Function0<*>?, `f$1`, o as FocusState?)
            // o is unboxed to Int here, so a null argument throws.
            2 -> ModernHomeContentKt.`$r8$lambda$thj6vE9MmQQxeQW4KbD6zBv2dl8`(
                `f$0` as `ModernHomeContentKt$ModernHomeContent$focusHolder$1$1`?,
                `f$1` as MutableIntState?, o as Int)
            else -> ModernHomeRowsKt.`$r8$lambda$G5k20ibPIIXqE5HvG_ayA1o7zSE`(`f$0` as ModernCarouselItem?, `f$1`,
                o as AsyncImagePainter.State.Error?)
        }
    }
}
