/*
 * A three-argument function used as content for a BoxWithConstraints layout. It casts its incoming
 * scope, Composer and Int, then passes them to one `PlayerScreenKt` target together with a
 * captured Float, Long and Boolean.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer

public final class `PlayerScreenKt$$ExternalSyntheticLambda119` : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    public val `f$0`: Float
    @JvmField
    public val `f$1`: Long
    @JvmField
    public val `f$2`: Boolean

    /**
     * The constructor takes the Boolean, Long and Float in that order but stores them in reverse.
     * `invoke` then passes them as Float, Long and Boolean, which is the order the target expects.
     */
    public constructor(z: Boolean, j: Long, f: Float) {
        this.`f$0` = f
        this.`f$1` = j
        this.`f$2` = z
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as BoxWithConstraintsScope
        val composer = p2 as Composer
        val intValue = p3 as Int
        return PlayerScreenKt.`$r8$lambda$7o5la_o9T9Vcm4aZamRClZy4vOo`(this.`f$0`, this.`f$1`, this.`f$2`, scope, composer, intValue)
    }
}
