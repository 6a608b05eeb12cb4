/*
 * Wraps one captured object and one flag as a one-argument function, and on each call forwards
 * them with the argument to one of three functions picked by `$r8$classId`, casting each value to
 * the type that target expects.
 */
package com.sysalin.tv.ui.components

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.sysalin.tv.ui.screens.cast.CastDetailScreenKt
import com.sysalin.tv.ui.screens.settings.SettingsScreenKt

class `TrailerPlayerKt$$ExternalSyntheticLambda10` : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Boolean

    /**
     * Takes the branch id directly; an id other than 0 or 1 selects the last branch, which needs
     * `f$0` to be a List.
     */
    constructor(o: Any?, z: Boolean, i: Int) {
        `$r8$classId` = i
        `f$0` = o
        `f$1` = z
    }

    override fun invoke(o: Any?): Any? {
        when (`$r8$classId`) {
            0 -> return TrailerPlayerKt.`$r8$lambda$GytKkEIlGgQGiQYeheagpSzLCvM`(`f$0` as ExoPlayer, `f$1`, o as PlayerView)
            1 -> {
                val function = `f$0` as Function1<*, *>
                val result = o as TextLayoutResult
                // Unlike the other branches, the flag is passed first here.
                return CastDetailScreenKt.`$r8$lambda$pP5m3SM3f0mb4k22Jip_rlAsAu8`(`f$1`, function, result)
            }
            else -> return SettingsScreenKt.`$r8$lambda$xZdZSicSLoeaF7yaF2L2Y7Rdwy4`(`f$0` as List<*>, `f$1`,
                o as AnimatedContentTransitionScope<*>)
        }
    }

    constructor(function: Function1<*, *>, z: Boolean) {
        `$r8$classId` = 1
        `f$1` = z
        `f$0` = function
    }
}
