/*
 * A no-argument function holding two captured values: one untyped value and one State. Its id
 * routes `invoke` either to one of two `PlayerScreenKt` targets that take a view model, or to a
 * subtitle selection overlay target.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

public final class `PlayerScreenKt$$ExternalSyntheticLambda100` : Function0<Any?> {
    @JvmField
    public val `$r8$classId`: Int
    @JvmField
    public val `f$0`: Any?
    @JvmField
    public val `f$1`: State<*>

    /**
     * The id comes last in the argument list but is stored first. The captured value keeps its
     * declared type Any?, and the cast happens only when `invoke` runs.
     */
    public constructor(captured: Any?, state: State<*>, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = captured
        this.`f$1` = state
    }

    override fun invoke(): Any? {
        val i = this.`$r8$classId`
        val state = this.`f$1`
        val captured = this.`f$0`
        // Ids 0 and 1 cast the captured value to PlayerViewModel. Any other id casts both values
        // to MutableState, so a plain State passed in for `f$1` fails that cast at call time
        // rather than at construction.
        when (i) {
            0 -> return PlayerScreenKt.`$r8$lambda$Zgg7Yl6YxOUaFciijPLuSIcvZ84`(captured as PlayerViewModel, state)
            1 -> return PlayerScreenKt.`$r8$lambda$ce_VVa8Tp4K11jG48cIwCudOc88`(captured as PlayerViewModel, state)
            else -> return SubtitleSelectionOverlayKt.`$r8$lambda$MC9rzhRlTAAE6OfGvmfMIlyVueQ`(captured as MutableState<*>, state as MutableState<*>)
        }
    }
}
