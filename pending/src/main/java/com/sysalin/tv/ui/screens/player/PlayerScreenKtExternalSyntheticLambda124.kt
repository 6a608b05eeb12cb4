/*
 * A no-argument function with one untyped captured value, whose type depends on the id: id 0
 * expects a five-argument function, id 1 a PlayerMediaSourceFactory, and any other id a
 * LazyListState.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListState

public final class `PlayerScreenKt$$ExternalSyntheticLambda124` : Function0<Any?> {
    @JvmField
    public val `$r8$classId`: Int
    @JvmField
    public val `f$0`: Any?

    public constructor(captured: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = captured
    }

    override fun invoke(): Any? {
        val i = this.`$r8$classId`
        val captured = this.`f$0`
        // The cast happens at call time, so a wrong captured type is caught only when `invoke`
        // runs.
        when (i) {
            0 -> return PlayerScreenKt.`$r8$lambda$kneH56OT0nPsaqceres_wsBlwMM`(captured as Function5<*, *, *, *, *, *>)
            1 -> return PlayerMediaSourceFactory.`$r8$lambda$VfF8q5mKiYbzC0GGf_Qe4HApqnk`(captured as PlayerMediaSourceFactory)
            else -> return StreamSourcesSidePanelKt.`$r8$lambda$U1SbMYeJD25oz_pmX_diEym9BiQ`(captured as LazyListState)
        }
    }
}
