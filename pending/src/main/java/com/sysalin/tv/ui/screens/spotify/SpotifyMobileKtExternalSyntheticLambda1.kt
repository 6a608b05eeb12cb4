/*
 * Packages a UiState, a no-argument function, a one-argument function and an Int into a
 * two-argument callable that takes a Composer and an Int, then passes all six values to a function
 * picked by the $r8$classId selector.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import com.vellenix.plus.music.data.model.UiState

public final class SpotifyMobileKtExternalSyntheticLambda1 : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: UiState
    @JvmField
    val `f$1`: Function0<*>
    @JvmField
    val `f$2`: Function1<*, *>
    @JvmField
    val `f$3`: Int

    public constructor(state: UiState, function0: Function0<*>, function1: Function1<*, *>, i: Int, i2: Int) {
        // The last constructor argument, i2, is the selector, while i is kept as data in f$3 and
        // passed through unchanged, so the two Ints must not be swapped at call sites.
        this.`$r8$classId` = i2
        this.`f$0` = state
        this.`f$1` = function0
        this.`f$2` = function1
        this.`f$3` = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$dKH_ATz1EPNw94EbruOekPC2d0s`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, obj as Composer, obj2 as Int)
            else -> return SpotifyScreenKt.`$r8$lambda$nzpUhltpLzaSoc3O7GgdfocxgFc`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, obj as Composer, obj2 as Int)
        }
    }
}
