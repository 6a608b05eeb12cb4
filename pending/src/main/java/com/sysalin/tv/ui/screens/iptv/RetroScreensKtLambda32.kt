/*
 * Wraps a Context, a Boolean state and an int state into a no-argument action. classId 0 calls
 * retroContextActionLambda and any other value calls youtubeContextActionLambda.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.ui.screens.youtube.youtubeContextActionLambda

// Shared function object; classId selects which lambda body runs.
class RetroScreensKtLambda32(
    val context: Context,
    val state: MutableState<Boolean>,
    val intState: MutableIntState,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Both handlers get the same three values in the same order, so only classId decides the
        // outcome.
        return when (classId) {
            0 -> retroContextActionLambda(
                context,
                state,
                intState,
            )
            else -> youtubeContextActionLambda(
                context,
                state,
                intState,
            )
        }
    }
}
