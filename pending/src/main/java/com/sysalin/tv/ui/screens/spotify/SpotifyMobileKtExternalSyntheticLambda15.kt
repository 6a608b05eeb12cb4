/*
 * Binds a list and a no-argument function into a lazy-list item callable; invoke casts its three
 * arguments once and forwards them with both captured values to one of two SpotifyMobileKt
 * functions.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

public final class SpotifyMobileKtExternalSyntheticLambda15 : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: List<*>
    @JvmField
    val `f$1`: Function0<*>

    public constructor(list: List<*>, function0: Function0<*>, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = list
        this.`f$1` = function0
    }

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // The casts run before the branch, so an argument of the wrong type fails whichever
        // selector is set.
        val lazyItemScope = obj as LazyItemScope
        val composer = obj2 as Composer
        val iIntValue = obj3 as Int
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$ZTT_QPUyDrTdzn17487EE11qLh8`(this.`f$0`, this.`f$1`, lazyItemScope, composer, iIntValue)
            else -> return SpotifyMobileKt.`$r8$lambda$nZrkV0ciIQzMoOPgMHKyAJRBXY0`(this.`f$0`, this.`f$1`, lazyItemScope, composer, iIntValue)
        }
    }
}
