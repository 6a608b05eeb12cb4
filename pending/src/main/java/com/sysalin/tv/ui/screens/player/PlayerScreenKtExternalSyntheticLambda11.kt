/*
 * A no-argument function that captures a function, the player view model and a State. Its id picks
 * one of two `PlayerScreenKt` targets, and both receive the same three values in the same order.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.State

public final class `PlayerScreenKt$$ExternalSyntheticLambda11` : Function0<Any?> {
    @JvmField
    public val `$r8$classId`: Int
    @JvmField
    public val `f$0`: Function0<*>
    @JvmField
    public val `f$1`: PlayerViewModel
    @JvmField
    public val `f$2`: State<*>

    /**
     * All three values are typed at construction, so `invoke` needs no casts and cannot fail on
     * argument types.
     */
    public constructor(function0: Function0<*>, playerViewModel: PlayerViewModel, state: State<*>, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = function0
        this.`f$1` = playerViewModel
        this.`f$2` = state
    }

    override fun invoke(): Any? {
        val i = this.`$r8$classId`
        val function0 = this.`f$0`
        val playerViewModel = this.`f$1`
        val state = this.`f$2`
        // Id 0 selects the first target, and every other id, including negatives, selects the
        // second.
        when (i) {
            0 -> return PlayerScreenKt.`$r8$lambda$RWdqXDZF_s3rFdBvFW3bqtCb_B4`(function0, playerViewModel, state)
            else -> return PlayerScreenKt.`$r8$lambda$FtKUznZCpjLdLr_ppE1VJpURl3g`(function0, playerViewModel, state)
        }
    }
}
