/*
 * Adapts a Context and three MutableState holders into a no-argument action. classId 0 runs
 * retroStatesActionLambda and any other value runs youtubeStatesActionLambda.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.youtube.youtubeStatesActionLambda

// Shared function object; classId selects which lambda body runs.
class RetroScreensKtLambda33(
    val context: Context,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Both handlers receive the states in the same first, second, third order. Their element
        // types are not fixed here.
        return when (classId) {
            0 -> retroStatesActionLambda(
                context,
                firstState,
                secondState,
                thirdState,
            )
            else -> youtubeStatesActionLambda(
                context,
                firstState,
                secondState,
                thirdState,
            )
        }
    }
}
