/*
 * Captures a Float and a MutableState and acts as a one-argument callable on a Float, forwarding
 * the captured Float, the state and the incoming Float to one of two SpotifyMobileKt functions.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState

public final class SpotifyMobileKtExternalSyntheticLambda3 : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Float
    @JvmField
    val `f$1`: MutableState<*>

    public constructor(f: Float, i: Int, mutableState: MutableState<*>) {
        this.`$r8$classId` = i
        this.`f$0` = f
        this.`f$1` = mutableState
    }

    override fun invoke(obj: Any?): Any? {
        // The argument is cast before branching, so a non-Float argument throws for either
        // selector.
        val fFloatValue = obj as Float
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$kDslWImuzUIyqbGXJB_HH8mlhHY`(this.`f$0`, this.`f$1`, fFloatValue)
            else -> return SpotifyMobileKt.`$r8$lambda$jDAcCYmGh4wILsgBufmwwAoQuws`(this.`f$0`, this.`f$1`, fFloatValue)
        }
    }
}
