/*
 * A one-argument function that captures the player view model. The id picks one of twenty-three
 * `PlayerScreenKt` targets, and the incoming argument is cast to the type that target needs: text,
 * numbers, flags, a disposable effect scope, a stream, subtitle, player event, subtitle sync cue,
 * party member or video.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectScope
import com.sysalin.tv.core.party.PartyMember
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video

public final class `PlayerScreenKt$$ExternalSyntheticLambda13` : Function1<Any?, Any?> {
    @JvmField
    public val `$r8$classId`: Int
    @JvmField
    public val `f$0`: PlayerViewModel

    /**
     * The argument's type is not checked here. Each id fixes which type `invoke` later expects, so
     * building an instance with the wrong id for its call site fails only on the first call.
     */
    public constructor(playerViewModel: PlayerViewModel, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = playerViewModel
    }

    override fun invoke(p1: Any?): Any? {
        val i = this.`$r8$classId`
        val playerViewModel = this.`f$0`
        // Ids 0 through 21 map one to one, and any other id goes to the final Stream target. The
        // same argument type recurs across ids: ids 4, 5, 6, 7, 9, 17 and 19 all take an Int, and
        // ids 8, 15 and 16 a Boolean.
        when (i) {
            0 -> return PlayerScreenKt.`$r8$lambda$aPX1V0pFpEY1E8nPTQB01fAFL9U`(playerViewModel, p1 as String)
            1 -> {
                // Ids 1 and 18 unbox a Long, so a null or an Int argument throws at this cast
                // rather than being converted.
                val longValue = p1 as Long
                return PlayerScreenKt.`$r8$lambda$jE5aZ72F_DyZfI_zsPmzeCh2YJk`(playerViewModel, longValue)
            }
            // Id 2 receives the DisposableEffectScope, so this instance serves as an effect body,
            // and the target's result is returned to whoever runs the effect.
            2 -> return PlayerScreenKt.`$r8$lambda$imIYL01MHcv2M7OruQ8DJWTLrc8`(playerViewModel, p1 as DisposableEffectScope)
            3 -> return PlayerScreenKt.`$r8$lambda$Fb23Zmd3l1rVJGCH2NmKjvMocz0`(playerViewModel, p1 as Stream)
            4 -> {
                // Casting to a non-null Int here means any null passed to ids 4, 5, 6, 7, 9, 17 or
                // 19 throws before the target runs.
                val intValue = p1 as Int
                return PlayerScreenKt.`$r8$lambda$oLtIXQobBHPZAk2IOqwTUvpnfPw`(playerViewModel, intValue)
            }
            5 -> {
                val intValue = p1 as Int
                return PlayerScreenKt.`$r8$lambda$_2rH19HGrA4xLu7wHa_JKjdOsYc`(playerViewModel, intValue)
            }
            6 -> {
                val intValue = p1 as Int
                return PlayerScreenKt.`$r8$lambda$lgOCMBBQzqfTXtlLYLs_8pBcOG0`(playerViewModel, intValue)
            }
            7 -> {
                val intValue = p1 as Int
                return PlayerScreenKt.`$r8$lambda$_Jx7VJW9oBmTz6qtcJij_EQaao0`(playerViewModel, intValue)
            }
            8 -> {
                val booleanValue = p1 as Boolean
                return PlayerScreenKt.`$r8$lambda$RTyJSPwHRfRZLcBRaDhr6JBz7g0`(playerViewModel, booleanValue)
            }
            9 -> {
                val intValue = p1 as Int
                return PlayerScreenKt.`$r8$lambda$kmi2dCpVpZSnbewKQ9UmcFb89YA`(playerViewModel, intValue)
            }
            10 -> return PlayerScreenKt.`$r8$lambda$08jgKcCaxEUdoyVEJfi8T7J_hIY`(playerViewModel, p1 as Subtitle)
            // Id 11 forwards a PlayerEvent, while id 13 below forwards a SubtitleSyncCue, so each
            // event or cue reaches the view model through its own target.
            11 -> return PlayerScreenKt.`$r8$lambda$WkBkXzK9aLZYO4I3jIcMAFPactI`(playerViewModel, p1 as PlayerEvent)
            12 -> {
                val floatValue = p1 as Float
                return PlayerScreenKt.`$r8$lambda$d7iFcKoJa8l7cnTGIAJGjteL8rs`(playerViewModel, floatValue)
            }
            13 -> return PlayerScreenKt.`$r8$lambda$7mupQ1ZRbAs52Z4_sw7TX0WWfoE`(playerViewModel, p1 as SubtitleSyncCue)
            // Id 14 takes a PartyMember from another package and passes it unchanged with the view
            // model.
            14 -> return PlayerScreenKt.`$r8$lambda$hEQ8bnjVO087pk5lIqZtmEYHXkg`(playerViewModel, p1 as PartyMember)
            15 -> {
                val booleanValue = p1 as Boolean
                return PlayerScreenKt.`$r8$lambda$XfWg0jUnqTXIIasgdJZtvLMlGdM`(playerViewModel, booleanValue)
            }
            16 -> {
                val booleanValue = p1 as Boolean
                return PlayerScreenKt.`$r8$lambda$UoycagKTnGTsnrGIpvW8KskRiOk`(playerViewModel, booleanValue)
            }
            17 -> {
                val intValue = p1 as Int
                return PlayerScreenKt.`$r8$lambda$vgJKrskPcZ04OEfGgXIP3DyMXX8`(playerViewModel, intValue)
            }
            18 -> {
                val longValue = p1 as Long
                return PlayerScreenKt.`$r8$lambda$94aJxzWBSTqKPlM5wIMo4xX9SXk`(playerViewModel, longValue)
            }
            19 -> {
                val intValue = p1 as Int
                return PlayerScreenKt.`$r8$lambda$gc0jwspsB8KaxVwirKFXCTMVXtA`(playerViewModel, intValue)
            }
            // Ids 0 and 20 both take a String but call different targets. Ids 3 and the final
            // fallback both take a Stream.
            20 -> return PlayerScreenKt.`$r8$lambda$PTHgGpus3tIJmo7JFYHo_bNsguI`(playerViewModel, p1 as String)
            21 -> return PlayerScreenKt.`$r8$lambda$zULa_FRPewzSi_XBT6rPYFOAdjE`(playerViewModel, p1 as Video)
            else -> return PlayerScreenKt.`$r8$lambda$ySLDbkTzDeTWAiZlFg3AeVZehXU`(playerViewModel, p1 as Stream)
        }
    }
}
