/*
 * Wraps one captured value as a no-argument function; classId picks the body at each call.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.MutableFloatState

// Shared function object; classId selects which lambda body runs.
class RetroScreensKtLambda1(
    val captured: Any,
    val classId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (classId) {
            // classId 0 needs an OnBackPressedDispatcher and any other value a MutableFloatState,
            // otherwise the cast fails.
            0 -> retroBackPressedLambda(captured as OnBackPressedDispatcher)
            else -> panelAccountFloatStateLambda(captured as MutableFloatState)
        }
    }
}
