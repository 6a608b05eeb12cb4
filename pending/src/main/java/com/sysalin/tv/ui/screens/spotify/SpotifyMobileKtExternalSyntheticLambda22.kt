/*
 * Binds a one-argument function and a Song into a no-argument callable that calls one of three
 * SpotifyMobileKt functions by selector, each receiving the same two values.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.Song

public final class SpotifyMobileKtExternalSyntheticLambda22 : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Function1<*, *>
    @JvmField
    val `f$1`: Song

    public constructor(function1: Function1<*, *>, song: Song, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = function1
        this.`f$1` = song
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            // Selectors 0 and 1 match exactly; 2 and every other value take the default branch.
            0 -> return SpotifyMobileKt.`$r8$lambda$yB7VOxAPFtixN2OSJxjbWGtLeUY`(this.`f$0`, this.`f$1`)
            1 -> return SpotifyMobileKt.`$r8$lambda$BBny_QLZO_BPUUqFuEdEgGHhzqc`(this.`f$0`, this.`f$1`)
            else -> return SpotifyMobileKt.`$r8$lambda$eW93MWYafxh794KMercyVVOvZDI`(this.`f$0`, this.`f$1`)
        }
    }
}
