/*
 * Binds a one-argument function and a single untyped value into a no-argument callable; invoke
 * casts the value to LocalPlaylist, MoodGenre or SpotifyTab depending on the selector and passes
 * it with the function to the matching handler.
 */
package com.sysalin.tv.ui.screens.spotify

import com.vellenix.plus.music.data.model.MoodGenre
import com.vellenix.plus.music.spotify.LocalPlaylist

public final class SpotifyMobileKtExternalSyntheticLambda42 : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Function1<*, *>
    @JvmField
    val `f$1`: Any?

    public constructor(function1: Function1<*, *>, i: Int, obj: Any?) {
        // The selector sits between the two captured values in the argument list, and it decides
        // which cast f$1 must survive.
        this.`$r8$classId` = i
        this.`f$0` = function1
        this.`f$1` = obj
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$30ky9uJ5qcKZP0CJyBNaq1q_pc4`(this.`f$0`, this.`f$1` as LocalPlaylist)
            1 -> return SpotifyMobileKt.`$r8$lambda$2YmQ7vnq0FYkiThO_SIXhZ_1Zm4`(this.`f$0`, this.`f$1` as MoodGenre)
            else -> return SpotifyScreenKt.`$r8$lambda$jWl5gv_0ex9D1UPgJNkeGFhFTJs`(this.`f$0`, this.`f$1` as SpotifyTab)
        }
    }
}
