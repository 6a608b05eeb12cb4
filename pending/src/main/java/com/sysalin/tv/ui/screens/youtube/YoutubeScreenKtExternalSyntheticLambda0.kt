/*
 * Forwards each call to one target function, first casting the captured value and the argument to
 * the types that target takes. Ids 0 and 3 expect a FocusState, ids 1 and 2 a String, and id 4 a
 * GraphicsLayerScope. Any other id expects a Function0 capture and a KeyboardActionScope argument.
 * A mismatched type throws ClassCastException only when the lambda is invoked.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope

// Several one-argument lambdas share this class; the class id picks the body.
class YoutubeScreenKtExternalSyntheticLambda0(o: Any?, i: Int) : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: Any? = o

    /**
     * The id is fixed at construction, so each instance always runs the same branch.
     */
    override fun invoke(o: Any?): Any? = when (`$r8$classId`) {
        0 -> `$r8$lambda$K5R2a51ro_6lw99EKpBQLSdSSZE`(`f$0` as MutableState<*>, o as FocusState)
        1 -> `$r8$lambda$vp2mNeeNSGR6estfMs7rEieBTu4`(`f$0` as MutableState<*>, o as String)
        2 -> `$r8$lambda$NGkIKV7nvebMH7M2S03kKJx7wW8`(`f$0` as MutableState<*>, o as String)
        3 -> `$r8$lambda$V8ubisABO67fw0Lm8GwhX1rnnaM`(`f$0` as MutableState<*>, o as FocusState)
        4 -> `$r8$lambda$sh6NPGuzU8VgFzMkQcEKQWnmbYk`(`f$0` as MutableState<*>, o as GraphicsLayerScope)
        else -> `$r8$lambda$RYRHNl5ajGm4vvzON4o2yf6zhbk`(`f$0` as Function0<*>, o as KeyboardActionScope)
    }
}
