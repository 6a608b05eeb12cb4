/*
 * Turns one MutableIntState into a no-argument function that dispatches to five int-state handlers
 * by classId.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableIntState

// Shared function object; classId selects which lambda body runs.
class RetroScreensKtLambda35(
    val intState: MutableIntState,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> retroIntStateLambda(intState)
            1 -> footballIntStateLambda(intState)
            2 -> footballSecondIntStateLambda(intState)
            // Values of 4 and up, and negatives, all reach the final handler.
            3 -> catalogIntStateLambda(intState)
            else -> catalogSecondIntStateLambda(intState)
        }
    }
}
