/*
 * Acts as a composable content block: it receives a scope, the Composer and an Int, and forwards
 * them with a captured view model and state to one of four PlayerScreenKt functions. Ids 0 to 2
 * run in an AnimatedVisibilityScope, while any other id runs in a BoxScope. The Composer and Int
 * pass through unchanged, so the target does all the composition work.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class `PlayerScreenKt$$ExternalSyntheticLambda158` : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: PlayerViewModel
    /**
     * Declared as read-only State even though the constructor takes a MutableState, so the targets
     * receive it through the wider type.
     */
    @JvmField val `f$1`: State<*>

    constructor(playerViewModel: PlayerViewModel, state: MutableState<*>, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = playerViewModel
        this.`f$1` = state
    }

    // kotlin.jvm.functions.Function3
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // the class id selects which lambda body this instance runs
        when (this.`$r8$classId`) {
            0 -> {
                val animatedVisibility = obj as AnimatedVisibilityScope
                val composer = obj2 as Composer
                // The third argument arrives boxed, and a null here fails the cast before the
                // target runs.
                val intValue = obj3 as Int
                return PlayerScreenKt.`$r8$lambda$h8uxbswKreI3C7VdW5hHLucf5XI`(this.`f$0`, this.`f$1`, animatedVisibility, composer, intValue)
            }
            1 -> {
                val animatedVisibility2 = obj as AnimatedVisibilityScope
                val composer2 = obj2 as Composer
                val intValue2 = obj3 as Int
                return PlayerScreenKt.`$r8$lambda$_DizXdpWNL__w1j4u_3OHWn_ab0`(this.`f$0`, this.`f$1`, animatedVisibility2, composer2, intValue2)
            }
            2 -> {
                val animatedVisibility3 = obj as AnimatedVisibilityScope
                val composer3 = obj2 as Composer
                val intValue3 = obj3 as Int
                return PlayerScreenKt.`$r8$lambda$HvbobRQ9AP6p9QhgNwg5e7G8H34`(this.`f$0`, this.`f$1`, animatedVisibility3, composer3, intValue3)
            }
            else -> {
                // Any id other than 0, 1 or 2 lands here. An instance built with an id meant for
                // an animated block would therefore fail the BoxScope cast when invoke is called.
                val boxScope = obj as BoxScope
                val composer4 = obj2 as Composer
                val intValue4 = obj3 as Int
                return PlayerScreenKt.`$r8$lambda$LWDNF5Uuet0FuSJsF56wX6eBZeQ`(this.`f$0`, this.`f$1`, boxScope, composer4, intValue4)
            }
        }
    }
}
