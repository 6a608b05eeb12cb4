/*
 * A composable content block for an AnimatedVisibilityScope that carries one captured state. It
 * forwards that state, with the scope, Composer and Int it receives, to one of three
 * PlayerScreenKt functions chosen by the id. All three branches perform the same casts and differ
 * only in their target.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class `PlayerScreenKt$$ExternalSyntheticLambda163` : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: State<*>

    /**
     * Here the id is the first argument rather than the last, and the MutableState is stored as
     * read-only State.
     */
    constructor(i: Int, state: MutableState<*>) {
        this.`$r8$classId` = i
        this.`f$0` = state
    }

    // kotlin.jvm.functions.Function3
    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // the class id selects which lambda body this instance runs
        when (this.`$r8$classId`) {
            0 -> {
                val animatedVisibility = obj as AnimatedVisibilityScope
                val composer = obj2 as Composer
                val intValue = obj3 as Int
                return PlayerScreenKt.`$r8$lambda$rI4HYSkcL60Y_sxlQD3QgoYtaXE`(this.`f$0`, animatedVisibility, composer, intValue)
            }
            1 -> {
                val animatedVisibility2 = obj as AnimatedVisibilityScope
                val composer2 = obj2 as Composer
                val intValue2 = obj3 as Int
                return PlayerScreenKt.`$r8$lambda$365TFry4XFjUTHfaqTGhUtlWn7s`(this.`f$0`, animatedVisibility2, composer2, intValue2)
            }
            else -> {
                // Any id other than 0 or 1, negative values included, reaches this third target.
                val animatedVisibility3 = obj as AnimatedVisibilityScope
                val composer3 = obj2 as Composer
                val intValue3 = obj3 as Int
                return PlayerScreenKt.`$r8$lambda$n3iLM9t4eerE1e4uEpsraOs9kK0`(this.`f$0`, animatedVisibility3, composer3, intValue3)
            }
        }
    }
}
