/*
 * Reuses one MutableState for three bodies, each of which reads p1 and p2 as different types.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Shared two-argument function object; classId selects which lambda body runs.
class RetroScreensKtLambda24(
    val classId: Int,
    val state: MutableState<*>,
) : (Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // classId 0 casts the arguments to (Composer, Int) and 1 to two Longs. Any other value
        // reads p1 as Int and p2 as Float, and passes p2 first.
        return when (classId) {
            0 -> retroStateContentLambda(
                state,
                p1 as Composer,
                p2 as Int,
            )
            1 -> playerProgressLambda(
                state,
                p1 as Long,
                p2 as Long,
            )
            else -> retroFloatIndexLambda(
                p2 as Float,
                p1 as Int,
                state,
            )
        }
    }
}
