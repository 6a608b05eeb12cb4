/*
 * Holds two captured values of any type. When called with one argument, it casts the captures and
 * the argument to what the chosen target expects and forwards them. `$r8$classId`, fixed at
 * construction, picks one of seven targets in SpotifyMobileKt, `SpotifyScreenKt$SpotifyScreen$7$1`
 * or SpotifyScreenKt, and four of these take a LazyListScope.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.SearchFilter
import com.vellenix.plus.music.data.model.UiState
import com.vellenix.plus.music.spotify.LocalPlaylist

/**
 * Shared lambda class; `$r8$classId` selects the target and how the captured values are read.
 */
class `SpotifyMobileKt$$ExternalSyntheticLambda48`(
    o: Any?,
    o1: Any?,
    i: Int,
) : Function1<Any?, Any?> {

    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: Any? = o

    @JvmField
    val `f$1`: Any? = o1

    override fun invoke(o: Any?): Any? {
        // A capture or argument of the wrong class for the chosen id throws ClassCastException
        // here, at invoke time, not at construction. Nulls pass through the nullable casts. Ids
        // outside 0 to 5 all fall to the last branch, which reads the argument as a LocalPlaylist.
        return when (`$r8$classId`) {
            0 -> SpotifyMobileKt.`$r8$lambda$4YBj2czNc5z1zxc5fJe3pRYUGP8`(
                `f$0` as HomeShelf?, `f$1` as Function2<*, *, *>?,
                o as LazyListScope?
            )
            1 -> `SpotifyScreenKt$SpotifyScreen$7$1`.`$r8$lambda$PsTc45fVAcbSnQc_bMm7jG97Ks8`(
                `f$0` as DetailRouteEntry?,
                `f$1` as MutableState<*>?, o as List<*>?
            )
            2 -> SpotifyMobileKt.`$r8$lambda$8wpK7ncatH9jBGIc7KgFHbWE1RI`(
                `f$0` as Function1<*, *>?, `f$1` as MutableState<*>?,
                o as String?
            )
            3 -> SpotifyMobileKt.`$r8$lambda$1rjIOEJPEqA3DJV2MVVdt5vSMGY`(
                `f$0` as SearchFilter?, `f$1` as Function1<*, *>?,
                o as LazyListScope?
            )
            4 -> SpotifyMobileKt.`$r8$lambda$AISZUl4rnTRQH93lbENXqyrG_7Q`(
                `f$0` as SpotifyTab?, `f$1` as Function1<*, *>?,
                o as LazyListScope?
            )
            5 -> SpotifyMobileKt.`$r8$lambda$0jH8GGye5H9rf6D0FguLxUtF_FM`(
                `f$0` as UiState.Success?, `f$1` as Function2<*, *, *>?,
                o as LazyListScope?
            )
            else -> SpotifyScreenKt.`$r8$lambda$te3DQwa0Z7Mo7VlLovQm32A_s9M`(
                `f$0` as MutableState<*>?,
                `f$1` as SnapshotStateList<*>?, o as LocalPlaylist?
            )
        }
    }
}
