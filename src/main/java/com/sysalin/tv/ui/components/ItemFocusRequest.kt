/*
 * Suspends to move focus to the item at focusedItemIndex. It waits one frame, then retries on up
 * to three frames, and records the index only after a request completes without throwing.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

internal suspend fun requestItemFocus(
    focusedItemIndex: Int,
    items: List<ContinueWatchingItem>,
    focusRequesters: Map<Int, FocusRequester>,
    lastRequestedFocusIndex: MutableIntState
) {
    // An out-of-range index, which includes any index on an empty list, resets the marker to -1 so
    // that a later valid request is not skipped.
    if (focusedItemIndex !in items.indices) {
        lastRequestedFocusIndex.intValue = -1
        return
    }
    if (lastRequestedFocusIndex.intValue == focusedItemIndex) {
        return
    }
    withFrameNanos {}
    val maxAttempts = 3
    var success = false
    for (attempt in 0 until maxAttempts) {
        // The requester is looked up on each attempt, so one registered on a later frame is still
        // found.
        val requester = focusRequesters[focusedItemIndex]
        if (requester != null) {
            success = runCatching { requester.requestFocus() }.isSuccess
            if (success) break
        }
        if (attempt == maxAttempts - 1) break
        withFrameNanos {}
    }
    if (success) {
        lastRequestedFocusIndex.intValue = focusedItemIndex
    }
}
