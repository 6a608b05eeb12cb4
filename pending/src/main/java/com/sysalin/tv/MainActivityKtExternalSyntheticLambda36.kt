/*
 * Captures three MutableState holders and, as a no-argument function, passes all three in fixed
 * order to one of thirteen static handlers chosen by `$r8$classId`. Ids 0 and 1 go to
 * MainActivityKt, 2 to 7 to IptvLivePlayerScreenKt, 8 and 9 to RetroScreensKt, and 10, 11 and
 * every other id to YoutubeMobileScreenKt. The state holders themselves are passed, not their
 * values, so the handler can read them or replace what they hold.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.iptv.IptvLivePlayerScreenKt
import com.sysalin.tv.ui.screens.iptv.RetroScreensKt
import com.sysalin.tv.ui.screens.youtube.YoutubeMobileScreenKt

/**
 * In every branch `f$0`, `f$1` and `f$2` reach the handler as its first, second and third
 * arguments.
 */
class `MainActivityKt$$ExternalSyntheticLambda36`(
    @JvmField val `f$0`: MutableState<Any?>,
    @JvmField val `f$1`: MutableState<Any?>,
    @JvmField val `f$2`: MutableState<Any?>,
    i: Int
) : Function0<Any?> {
    // Selects which lambda body this instance runs.
    @JvmField
    val `$r8$classId`: Int = i

    /**
     * Each branch copies `f$1` and `f$2` into locals before the call; the copies change nothing,
     * so branches differ only in their target.
     */
    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val state = `f$1`
                val state1 = `f$2`
                MainActivityKt.`$r8$lambda$5acmGUMtZx_7eM4MMV8AYf0u1RA`(`f$0`, state, state1)
            }
            1 -> {
                val state = `f$1`
                val state1 = `f$2`
                MainActivityKt.`$r8$lambda$RnpvPVNM8GAOfDY4sPkelFLMiPM`(`f$0`, state, state1)
            }
            2 -> {
                val state = `f$1`
                val state1 = `f$2`
                IptvLivePlayerScreenKt.`$r8$lambda$AtJWMl7fbaXUK2gfxh3wf6Jmirs`(`f$0`, state, state1)
            }
            3 -> {
                val state = `f$1`
                val state1 = `f$2`
                IptvLivePlayerScreenKt.`$r8$lambda$bGDDD8RfY_5X8_DKgOhMBpp78nY`(`f$0`, state, state1)
            }
            // For example, an instance built with id 4 calls this IptvLivePlayerScreenKt handler
            // with (`f$0`, `f$1`, `f$2`) and returns its result.
            4 -> {
                val state = `f$1`
                val state1 = `f$2`
                IptvLivePlayerScreenKt.`$r8$lambda$8tgenr1msaDC8wm9_pSmwnN6H3E`(`f$0`, state, state1)
            }
            5 -> {
                val state = `f$1`
                val state1 = `f$2`
                IptvLivePlayerScreenKt.`$r8$lambda$ACRPsOclRDebllguFREyKdiDNnY`(`f$0`, state, state1)
            }
            6 -> {
                val state = `f$1`
                val state1 = `f$2`
                IptvLivePlayerScreenKt.`$r8$lambda$6hBEZ94QQz5hfeLhAIOSVOQIS_Y`(`f$0`, state, state1)
            }
            7 -> {
                val state = `f$1`
                val state1 = `f$2`
                IptvLivePlayerScreenKt.`$r8$lambda$GHwhHyR4a6Tyx7H4ytrEXc3eJi8`(`f$0`, state, state1)
            }
            8 -> {
                val state = `f$1`
                val state1 = `f$2`
                RetroScreensKt.`$r8$lambda$EBIpqoCnSrJTVjMGNzrSGVJ7V7E`(`f$0`, state, state1)
            }
            9 -> {
                val state = `f$1`
                val state1 = `f$2`
                RetroScreensKt.`$r8$lambda$XxSS5gNpSUY6blU6dkW1k1AlJEU`(`f$0`, state, state1)
            }
            10 -> {
                val state = `f$1`
                val state1 = `f$2`
                YoutubeMobileScreenKt.`$r8$lambda$pJC5HkgUViGxyQJmFchViPGWils`(`f$0`, state, state1)
            }
            11 -> {
                val state = `f$1`
                val state1 = `f$2`
                YoutubeMobileScreenKt.`$r8$lambda$YMP_gYr3EH8cCOYcG_onjfMp_38`(`f$0`, state, state1)
            }
            else -> {
                // Any id outside 0 to 11, negative ids included, lands here, so an unexpected id
                // calls this YouTube handler instead of failing.
                val state = `f$1`
                val state1 = `f$2`
                YoutubeMobileScreenKt.`$r8$lambda$cjwoTPM8P51IPLkEoaW9xSccViE`(`f$0`, state, state1)
            }
        }
    }
}
