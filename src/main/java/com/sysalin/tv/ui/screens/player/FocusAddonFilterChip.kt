package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/** Waits for the next frame, then requests focus on the chip at [targetIndex] if it exists. */
internal suspend fun focusAddonFilterChip(targetIndex: Int, focusRequesters: List<FocusRequester>) {
    // Waiting one frame lets the target chip be laid out first.
    withFrameNanos { }
    // An out-of-range index requests nothing, so the last chip's neighbour is a no-op.
    if (targetIndex >= 0 && targetIndex < focusRequesters.size) {
        try { focusRequesters[targetIndex].requestFocus(FocusDirection.Enter) } catch (e: Exception) { }
    }
}
