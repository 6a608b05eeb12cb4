/*
 * A Runnable that carries a PlayerView and three states and, when run, passes them to one of four
 * functions: two in PlayerScreenKt and two in the ExoPlayerSurface listener class. Nothing is
 * returned; each target is called only for its effects, and the id set at construction decides
 * which one runs.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.State
import androidx.media3.ui.PlayerView

class `PlayerScreenKt$$ExternalSyntheticLambda19` : Runnable {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: PlayerView
    @JvmField val `f$1`: State<*>
    @JvmField val `f$2`: State<*>
    @JvmField val `f$3`: State<*>

    /**
     * Id 0 or 1 calls into PlayerScreenKt and id 2 into the listener class. Any other value,
     * negatives included, selects the last listener target.
     */
    constructor(playerView: PlayerView, state: State<*>, state1: State<*>, state2: State<*>, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = playerView
        this.`f$1` = state
        this.`f$2` = state1
        this.`f$3` = state2
    }

    // java.lang.Runnable
    override fun run() {
        // the class id selects which lambda body this instance runs
        when (this.`$r8$classId`) {
            0 -> {
                PlayerScreenKt.`$r8$lambda$FC0l2lAzLtykrfNr5ZfFY8M6loY`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`)
                return
            }
            1 -> {
                PlayerScreenKt.`$r8$lambda$mn_l0zSJiSMa4x5fXMpk5HNRZc0`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`)
                return
            }
            2 -> {
                `PlayerScreenKt$ExoPlayerSurface$8$1$listener$1`.`$r8$lambda$2AJDXcKc13IR5lCudW4730G3TXA`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`)
                return
            }
            else -> {
                `PlayerScreenKt$ExoPlayerSurface$8$1$listener$1`.`$r8$lambda$N8ugrztgTycaVApl9450ZAHeJFY`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`)
                return
            }
        }
    }
}
