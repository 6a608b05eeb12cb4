/*
 * Captures a no-argument callback and two Boolean states, and on call forwards all three, in the
 * same order, to one of three same-shaped functions chosen by type.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState

// Shared holder for captured lambda state; [type] selects which lambda body runs.
class RetroScreensLambda47(
    val arg1: Function0<*>,
    val arg2: MutableState<*>,
    val arg3: MutableState<*>,
    val type: Int,
) : () -> Any {
    /**
     * Only 0 and 1 are matched explicitly. Every other type value, including negative ones, runs
     * the last branch.
     */
    override fun invoke(): Any = when (type) {
        0 -> {
            retroLambda47(arg1 as () -> Unit, arg2 as androidx.compose.runtime.MutableState<Boolean>, arg3 as androidx.compose.runtime.MutableState<Boolean>)
        }

        1 -> {
            com.sysalin.tv.ui.screens.stream.streamLambda47(arg1 as () -> Unit, arg2 as androidx.compose.runtime.MutableState<Boolean>, arg3 as androidx.compose.runtime.MutableState<Boolean>)
        }

        else -> {
            com.vellenix.plus.music.spotify.spotifyLambda47(arg1 as () -> Unit, arg2 as androidx.compose.runtime.MutableState<Boolean>, arg3 as androidx.compose.runtime.MutableState<Boolean>)
        }
    }
}
