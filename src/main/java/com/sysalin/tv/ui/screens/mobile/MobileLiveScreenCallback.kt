/*
 * Dispatches one-argument callbacks to three screen helpers, chosen by classId, and casts both the
 * captured value and the argument without checks.
 */
package com.sysalin.tv.ui.screens.mobile

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout

class MobileLiveScreenCallback(
    private val captured: Any?,
    private val classId: Int
) : Function1<Any?, Any?> {
    // classId picks which of the shared lambda bodies runs.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // A classId that does not match the captured value's type fails with ClassCastException
        // only when the callback is invoked.
        return when (classId) {
            0 -> mobileLiveScreenAspectRatio(captured as MutableState<Float>, arg as AspectRatioFrameLayout)
            1 -> mobileLiveScreenQuery(captured as MutableState<String>, arg as String)
            else -> mobileLiveScreenPlayerView(captured as ExoPlayer, arg as Context)
        }
    }
}
