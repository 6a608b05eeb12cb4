/*
 * Wraps one captured value as a no-argument callable, casting it to a LyricLineItem for selector
 * 0, or to a LazyListState for the scroll helpers, SpotifyMobileHomeScroll for selector 1 and
 * SpotifyMobileSearchScroll for any other value.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListState
import com.vellenix.plus.music.spotify.LyricLineItem

public final class SpotifyMobileKtExternalSyntheticLambda19 : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Any?

    public constructor(obj: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = obj
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$Er0SOZDiCsUANhA2gx7_TwmCOGo`(this.`f$0` as LyricLineItem)
            1 -> return SpotifyMobileHomeScroll.`$r8$lambda$yCApVLCnWNT8QoUo1WFvpt4sERA`(this.`f$0` as LazyListState)
            else -> return SpotifyMobileSearchScroll.`$r8$lambda$4EgoHfY2oHBOOkK0LHhpE4ouQ8M`(this.`f$0` as LazyListState)
        }
    }
}
