/*
 * A two-argument function holding three captured values, with two modes. Id 0 passes two incoming
 * Float arguments along with a State and two MutableFloatState values. Any other id treats its
 * arguments as a Composer and an Int and passes three captured no-argument functions, which is the
 * shape used by composable content.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

public final class `PlayerScreenKt$$ExternalSyntheticLambda107` : Function2<Any?, Any?, Any?> {
    @JvmField
    public val `$r8$classId`: Int
    @JvmField
    public val `f$0`: Any?
    @JvmField
    public val `f$1`: Any?
    @JvmField
    public val `f$2`: Any?

    public constructor(first: Any?, second: Any?, third: Any?, i: Int) {
        // Until `invoke` runs, the three captured values stay untyped, and their meaning depends
        // on the id.
        this.`$r8$classId` = i
        this.`f$0` = first
        this.`f$1` = second
        this.`f$2` = third
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val i = this.`$r8$classId`
        val third = this.`f$2`
        val second = this.`f$1`
        val first = this.`f$0`
        // If a caller builds an instance for one id and supplies values of the other mode's types,
        // the casts in the chosen branch throw when it runs, for example a Function0 cast to State
        // under id 0.
        when (i) {
            0 -> return PlayerScreenKt.`$r8$lambda$W1NncbxZg3ANWiBeN0SfCLWYSHI`(first as State<*>, second as MutableFloatState, third as MutableFloatState, p1 as Float, p2 as Float)
            else -> return PlayerScreenKt.`$r8$lambda$bWpJEEmd325JZ1tlCSWU11i1Kjg`(first as Function0<*>, second as Function0<*>, third as Function0<*>, p1 as Composer, p2 as Int)
        }
    }
}
