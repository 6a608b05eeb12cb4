/*
 * Turns one LazyGridState into a no-argument function that hands it to one of three grid handlers
 * picked by classId.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.lazy.grid.LazyGridState

// Shared function object; classId selects which lambda body runs.
class RetroScreensKtLambda13(
    val gridState: LazyGridState,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> retroGridStateLambda(gridState)
            // Any classId besides 0 and 1, negatives included, reaches the last handler.
            1 -> catalogGridStateLambda(gridState)
            else -> catalogSecondGridStateLambda(gridState)
        }
    }
}
