/*
 * A no-argument callback that stores three untyped values. On invoke it casts them to the types
 * its chosen target needs and calls one of six functions in PlayerScreenKt, EpisodesSidePanelKt or
 * PostPlayRecommendationOverlayKt. Nothing is type-checked at construction, so a mismatch between
 * the id and the stored values surfaces only as a cast failure when invoke runs. Field roles vary
 * by target: f$1 holds the view model for ids 0, 2, 3 and 4, but a function for ids 1 and 5.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Video

class `PlayerScreenKt$$ExternalSyntheticLambda145` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$2`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$3`: Any?

    constructor(state: State<*>, playerViewModel: PlayerViewModel, function1: Function1<*, *>) {
        // This constructor always fixes the id at 4. It puts the state in f$2 and the view model
        // in f$1, matching the order in which branch 4 reads them back.
        this.`$r8$classId` = 4
        this.`f$2` = state
        this.`f$1` = playerViewModel
        this.`f$3` = function1
    }

    // kotlin.jvm.functions.Function0
    override fun invoke(): Any? {
        // the class id selects which lambda body this instance runs
        when (this.`$r8$classId`) {
            0 -> return PlayerScreenKt.`$r8$lambda$7zWiecPbPSV_CcDNn8xpPnqAlIs`(this.`f$1` as PlayerViewModel, this.`f$2` as State<*>, this.`f$3` as FocusRequester)
            1 -> {
                val function = this.`f$1` as Function1<*, *>
                val video = this.`f$2` as Video
                return EpisodesSidePanelKt.`$r8$lambda$cX_mi1eJZy1evqtwBx4zKnRCHrE`(function, this.`f$3` as MutableState<*>, video)
            }
            2 -> return PlayerScreenKt.`$r8$lambda$nYqo9eph2eW5MN65UGfp2Hq9ZrQ`(this.`f$1` as PlayerViewModel, this.`f$2` as Function0<*>, this.`f$3` as MutableState<*>)
            3 -> return PlayerScreenKt.`$r8$lambda$hoFT1OZRwutIhbRUvMi_QtjSP3g`(this.`f$1` as PlayerViewModel, this.`f$2` as State<*>, this.`f$3` as MutableState<*>)
            // Ids 0, 2 and 3 pass the view model first, but this target takes the state first, so
            // its argument order differs from the field numbering.
            4 -> return PlayerScreenKt.`$r8$lambda$cy_9gTf1vqaCmbr0A9lsyakAZd0`(this.`f$2` as State<*>, this.`f$1` as PlayerViewModel, this.`f$3` as Function1<*, *>)
            else -> return PostPlayRecommendationOverlayKt.`$r8$lambda$Ni0PGL7njDKSQY__qCjp9b3lQUI`(this.`f$1` as Function1<*, *>, this.`f$2` as PostPlayRecommendation, this.`f$3` as MutableState<*>)
        }
    }

    /**
     * Values land in f$1, f$2 and f$3 in argument order. Building id 4 here behaves like the
     * three-argument constructor only if the same types are passed in the same slots.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$1` = o
        this.`f$2` = o1
        this.`f$3` = o2
    }
}
