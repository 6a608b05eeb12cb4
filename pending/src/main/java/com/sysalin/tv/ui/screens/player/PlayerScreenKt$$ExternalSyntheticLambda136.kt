/*
 * Turns a one-argument callback that receives a PostPlayRecommendation into a call on one of three
 * PlayerScreenKt functions. Each target gets the same captured view model and two mutable states,
 * followed by the recommendation. The integer passed at construction decides which target every
 * later invoke call reaches, so a given instance always forwards to the same function.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

class `PlayerScreenKt$$ExternalSyntheticLambda136` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: PlayerViewModel
    @JvmField val `f$1`: MutableState<*>
    @JvmField val `f$2`: MutableState<*>

    /**
     * The last argument picks the target. Values 0 and 1 have their own branches, and any other
     * value, negatives included, falls to the third target.
     */
    constructor(playerViewModel: PlayerViewModel, mutableState: MutableState<*>, mutableState2: MutableState<*>, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = playerViewModel
        this.`f$1` = mutableState
        this.`f$2` = mutableState2
    }

    // kotlin.jvm.functions.Function1
    override fun invoke(obj: Any?): Any? {
        // the class id selects which lambda body this instance runs
        when (this.`$r8$classId`) {
            0 -> {
                // If the caller passes null or anything other than a PostPlayRecommendation, this
                // cast throws before any target runs.
                val recommendation = obj as PostPlayRecommendation
                return PlayerScreenKt.`$r8$lambda$mryombvBt2GXJoEqe8uY60ZS5FY`(this.`f$0`, this.`f$1`, this.`f$2`, recommendation)
            }
            1 -> {
                val recommendation2 = obj as PostPlayRecommendation
                return PlayerScreenKt.`$r8$lambda$K9MGurgFbuz3xk3nyRllfP1CRrY`(this.`f$0`, this.`f$1`, this.`f$2`, recommendation2)
            }
            else -> {
                val recommendation3 = obj as PostPlayRecommendation
                return PlayerScreenKt.`$r8$lambda$9k6ou0mqFikCZn_fpOHFiLi4l4g`(this.`f$0`, this.`f$1`, this.`f$2`, recommendation3)
            }
        }
    }
}
