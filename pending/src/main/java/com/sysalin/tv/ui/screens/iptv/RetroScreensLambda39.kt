/*
 * Captures a coroutine scope, a Context and three states, and on a no-argument call forwards them
 * to one of four functions chosen by type. Each branch passes the same shape: scope, a Boolean
 * state, the Context, a fourth state and a String state. Types 0 and 1 give the fourth state a
 * string list, and types 2 and 3 give it a nullable account.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Shared holder for captured lambda state; [type] selects which lambda body runs.
class RetroScreensLambda39(
    val arg1: CoroutineScope,
    val arg2: MutableState<*>,
    val arg3: Context,
    val arg4: MutableState<*>,
    val arg5: MutableState<*>,
    val type: Int,
) : () -> Any {
    /**
     * The overload takes the fourth-slot state before the Context and swaps them back into place.
     * Both argument orders therefore produce the same field layout that invoke reads.
     */
    constructor(
        arg1: CoroutineScope,
        arg2: MutableState<*>,
        arg4: MutableState<*>,
        arg3: Context,
        arg5: MutableState<*>,
        type: Int,
    ) : this(arg1, arg2, arg3, arg4, arg5, type)

    /**
     * The casts on the generic states are unchecked, so a state holding the wrong value type is
     * not caught here but only where a target reads it. Any type above 2 runs the last branch.
     */
    override fun invoke(): Any = when (type) {
        0 -> launchLambda39A(
            arg1,
            arg2 as androidx.compose.runtime.MutableState<Boolean>,
            arg3,
            arg4 as androidx.compose.runtime.MutableState<java.util.List<String>>,
            arg5 as androidx.compose.runtime.MutableState<String>,
        )

        1 -> launchLambda39B(
            arg1,
            arg2 as androidx.compose.runtime.MutableState<Boolean>,
            arg3,
            arg4 as androidx.compose.runtime.MutableState<java.util.List<String>>,
            arg5 as androidx.compose.runtime.MutableState<String>,
        )

        2 -> com.sysalin.tv.ui.screens.spotify.spotifyLambda39A(
            arg1,
            arg2 as androidx.compose.runtime.MutableState<Boolean>,
            arg3,
            arg4 as androidx.compose.runtime.MutableState<com.sysalin.tv.data.local.track.SpotifyAccount?>,
            arg5 as androidx.compose.runtime.MutableState<String>,
        )

        else -> com.sysalin.tv.ui.screens.spotify.spotifyLambda39B(
            arg1,
            arg2 as androidx.compose.runtime.MutableState<Boolean>,
            arg3,
            arg4 as androidx.compose.runtime.MutableState<com.sysalin.tv.data.local.track.SpotifyAccount?>,
            arg5 as androidx.compose.runtime.MutableState<String>,
        )
    }
}
