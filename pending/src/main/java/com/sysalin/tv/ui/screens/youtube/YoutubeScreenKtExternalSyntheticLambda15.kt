/*
 * Stores one capture untyped and casts it per id before calling the target. The casts are 0 to
 * Function0, 1 to LazyListState, 2 to Context, 3 to MutableIntState and 4 to Function1. Any other
 * id casts to Ref.BooleanRef.
 */
package com.sysalin.tv.ui.screens.youtube

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

import kotlin.jvm.internal.Ref

// Several no-argument lambdas share this class; the class id picks the body.
class YoutubeScreenKtExternalSyntheticLambda15(o: Any?, i: Int) : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: Any? = o

    override fun invoke(): Any? = when (`$r8$classId`) {
        0 -> `$r8$lambda$vncTAHiqQmfL7anOZBwP_TR1vow`(`f$0` as Function0<*>)
        // This target is reached through the YoutubeMobileScreenKt lambda class rather than called
        // directly.
        1 -> `YoutubeMobileScreenKt$YoutubeMobileScreen$2$1`.`$r8$lambda$KHPd8tmPTDKtwygeLySYenRbGYQ`(`f$0` as LazyListState)
        2 -> `$r8$lambda$Ogl2L8EKX6XZZ9bL2fnxjx_OioE`(`f$0` as Context)
        3 -> `$r8$lambda$DkXq970cfUm33DLCbePUa7E7Bh8`(`f$0` as MutableIntState)
        4 -> `$r8$lambda$GtyjHHGYzOgWJk1VWVxWBXdl1F8`(`f$0` as Function1<*, *>)
        else -> `$r8$lambda$zuIgbtAyVh9iOK0GKGky_gRZfH0`(`f$0` as Ref.BooleanRef)
    }
}
