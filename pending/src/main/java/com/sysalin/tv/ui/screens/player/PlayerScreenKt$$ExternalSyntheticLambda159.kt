/*
 * A no-argument callback that holds a Boolean and two untyped values and forwards them to one of
 * five functions in PlayerScreenKt, StreamComponentsKt, LayoutCardSettingsKt,
 * PlaybackPlayerSettingsKt or SpotifyMobileKt. The id picks the target and also decides how the
 * two untyped fields are cast, so the same fields hold quite different kinds of data from one id
 * to the next.
 */
package com.sysalin.tv.ui.screens.player

import androidx.activity.OnBackPressedDispatcher
import com.sysalin.tv.core.poster.CustomPosterScreen
import com.sysalin.tv.data.local.AutoSkipSegmentType
import com.sysalin.tv.ui.screens.settings.LayoutCardSettingsKt
import com.sysalin.tv.ui.screens.settings.PlaybackPlayerSettingsKt
import com.sysalin.tv.ui.screens.spotify.SpotifyMobileKt

class `PlayerScreenKt$$ExternalSyntheticLambda159` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$0`: Boolean

    constructor(function1: Function1<*, *>, e: Enum<*>, z: Boolean, i: Int) {
        // This constructor receives its values typed as a function and an enum, but id 0 reads f$1
        // as an OnBackPressedDispatcher, so an id 0 instance built here would fail that cast.
        this.`$r8$classId` = i
        this.`f$1` = function1
        this.`f$2` = e
        this.`f$0` = z
    }

    // kotlin.jvm.functions.Function0
    override fun invoke(): Any? {
        // the class id selects which lambda body this instance runs
        when (this.`$r8$classId`) {
            0 -> {
                val dispatcher = this.`f$1` as OnBackPressedDispatcher
                val model = this.`f$2` as PlayerViewModel
                // The Boolean goes first for ids 0, 1 and the last branch but last for ids 2 and
                // 3, so field order does not follow each target's parameter order.
                return PlayerScreenKt.`$r8$lambda$6lSBfJwIQFF62FSZ_sAV_C8QZH0`(this.`f$0`, dispatcher, model)
            }
            1 -> {
                val function = this.`f$1` as Function1<*, *>
                val s = this.`f$2` as String
                return StreamComponentsKt.`$r8$lambda$J0905EcdIXNfOmTo0k9Cq0OKB_w`(this.`f$0`, function, s)
            }
            2 -> return LayoutCardSettingsKt.`$r8$lambda$nUPAZwFrr183NKinR_f5Ww8hPrA`(this.`f$1` as Function1<*, *>, this.`f$2` as CustomPosterScreen, this.`f$0`)
            3 -> return PlaybackPlayerSettingsKt.`$r8$lambda$ROR0AfWUwE9lH1dK5dAirUT2qzs`(this.`f$1` as Function1<*, *>, this.`f$2` as AutoSkipSegmentType, this.`f$0`)
            else -> {
                val function = this.`f$1` as Function3<*, *, *, *>
                val list = this.`f$2` as List<*>
                return SpotifyMobileKt.`$r8$lambda$9WULLTROBhZ78_xCu_lJNtci_hU`(this.`f$0`, function, list)
            }
        }
    }

    constructor(z: Boolean, o: Any?, o1: Any?, i: Int) {
        // Takes the Boolean first and leaves the other two values untyped, so any id can be built
        // here; the caller must store values whose types match what the chosen branch casts.
        this.`$r8$classId` = i
        this.`f$0` = z
        this.`f$1` = o
        this.`f$2` = o1
    }
}
