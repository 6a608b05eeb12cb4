/*
 * Scrolls the stream list to the top and then moves focus to the first stream card, retrying each
 * frame until either focus flag becomes true. When a shared stream exists, the shared card's
 * requester gets the request; otherwise the requester stored under the first stream's key does.
 */
package com.sysalin.tv.ui.screens.stream

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun focusFirstStream(
    firstStreamKey: String?,
    firstStreamFocusRequestId: Int,
    streamListState: LazyListState,
    firstCardHasFocus: MutableState<Boolean>,
    sharedCardHasFocus: MutableState<Boolean>,
    sharedStream: SharedStream?,
    sharedFocusRequester: FocusRequester,
    streamFocusRequesters: Map<String, FocusRequester>
) {
    val streamKey = firstStreamKey ?: return
    // Only a positive request id starts the attempt; zero or negative ids return before any
    // scrolling.
    if (firstStreamFocusRequestId <= 0) return

    streamListState.scrollToItem(0, 0)
    // Retry once per frame, for up to 30 frames, until a card holds focus.
    repeat(30) {
        withFrameNanos { }
        if (firstCardHasFocus.value || sharedCardHasFocus.value) return
        runCatching {
            if (sharedStream != null) {
                sharedFocusRequester.requestFocus()
            } else {
                // getValue throws when the key has no requester yet; runCatching swallows that so
                // the next frame retries.
                streamFocusRequesters.getValue(streamKey).requestFocus()
            }
        }
    }
}
