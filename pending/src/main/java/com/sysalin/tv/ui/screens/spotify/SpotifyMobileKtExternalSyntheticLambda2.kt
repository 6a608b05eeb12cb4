/*
 * Binds a Song and a two-argument function into a no-argument callable; invoke passes both to
 * SpotifyMobileKt for selector 0 and to SpotifyScreenKt for any other selector.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.Song

public final class SpotifyMobileKtExternalSyntheticLambda2 : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Song
    @JvmField
    val `f$1`: Function2<*, *, *>

    public constructor(song: Song, function2: Function2<*, *, *>, i: Int) {
        // Both captured values are fixed at construction, so every invoke reuses the same Song and
        // function.
        this.`$r8$classId` = i
        this.`f$0` = song
        this.`f$1` = function2
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$9yJChNJtgELz6__z4oHZWll_bU8`(this.`f$0`, this.`f$1`)
            else -> return SpotifyScreenKt.`$r8$lambda$qZVdpv0xsrVc7zUANW9ZaMaUXUI`(this.`f$0`, this.`f$1`)
        }
    }
}
