/*
 * Raises the row-scroll suppress flag for two frames, then clears it. A zero hold token returns at
 * once and leaves the flag untouched.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos

private suspend fun holdEnterRowScroll(
    enterRowHoldToken: MutableIntState,
    holdEnterRowScrollSuppress: MutableState<Boolean>,
) {
    if (enterRowHoldToken.intValue == 0) {
        return
    }
    // Suppress the row's scrolling for two frames.
    holdEnterRowScrollSuppress.value = true
    repeat(2) { withFrameNanos {} }
    holdEnterRowScrollSuppress.value = false
}
