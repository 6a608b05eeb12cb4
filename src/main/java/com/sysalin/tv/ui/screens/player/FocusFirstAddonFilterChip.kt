package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/**
 * Waits for the next frame, then requests focus on the first chip.
 * Failures while requesting focus are ignored.
 */
internal suspend fun focusFirstAddonFilterChip(focusRequesters: List<FocusRequester>) {
    // Waiting one frame lets the chips be laid out before focus is requested.
    withFrameNanos { }
    // Throws if the list is empty, and that is swallowed too.
    try { focusRequesters[0].requestFocus(FocusDirection.Enter) } catch (e: Exception) { }
}
