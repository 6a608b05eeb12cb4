/*
 * Suspends to focus the requester for the pending index after one frame, retrying up to three
 * times. Success means requestFocus did not throw.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestPendingFocus(
    focusRequesters: Map<Int, FocusRequester>,
    pendingFocusIndex: MutableState<Int?>,
    lastRequestedFocusIndex: MutableIntState
) {
    val index = pendingFocusIndex.value ?: return
    // A negative index returns without clearing pendingFocusIndex, unlike a missing requester
    // below.
    if (index < 0) return
    val requester = focusRequesters[index] ?: run {
        pendingFocusIndex.value = null
        return
    }
    withFrameNanos {}
    // Retry the focus request on later frames, up to three attempts.
    val maxAttempts = 3
    var success = false
    for (attempt in 0 until maxAttempts) {
        success = runCatching { requester.requestFocus() }.isSuccess
        if (success || attempt == maxAttempts - 1) break
        withFrameNanos {}
    }
    if (success) {
        lastRequestedFocusIndex.intValue = index
    }
    // The pending index is cleared whether or not the request succeeded.
    pendingFocusIndex.value = null
}
