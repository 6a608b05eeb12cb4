/*
 * Holds the arguments for a composable call and replays them when invoked with a Composer and an
 * Int. The call goes to one of two functions, chosen by classId.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.player.SubtitleSyncCue
import com.sysalin.tv.ui.screens.player.SubtitleTimingDialogKt

class ComposableContentLambda(
    val subject: Any?,
    val value: Float,
    val secondary: Any?,
    val callback: Function<*>,
    val flags: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Id 0 needs subject to be a FaceButton, secondary a Modifier and callback a Function2.
        // Any other id needs a SubtitleSyncCue, a FocusRequester and a Function0, and mismatches
        // fail at the casts.
        return when (classId) {
            0 -> RetroTouchControlsKt.`Rim_3KWgY8g$lambda$1`(
                subject as FaceButton, value, secondary as Modifier, callback as Function2<*, *, *>, flags,
                obj as Composer, obj2 as Int
            )
            else -> SubtitleTimingDialogKt.`SubtitleNudge$lambda$7`(
                subject as SubtitleSyncCue, value, secondary as FocusRequester, callback as Function0<*>, flags,
                obj as Composer, obj2 as Int
            )
        }
    }
}
