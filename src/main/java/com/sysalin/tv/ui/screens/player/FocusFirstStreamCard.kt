/*
 * Scrolls the stream list to the top and keeps asking the first card for focus, for up to 30
 * frames, until the card reports that it has focus.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun focusFirstStreamCard(
    firstStreamKey: String?,
    streamListState: LazyListState,
    firstStreamFocusRequestId: MutableState<Int>,
    firstCardHasFocus: MutableState<Boolean>,
    streamFocusRequesters: Map<String, FocusRequester>,
) {
    val requestId = firstStreamFocusRequestId.value
    // A request id of zero or less, or no first stream, means nothing is asked for.
    if (requestId <= 0 || firstStreamKey == null) return
    streamListState.scrollToItem(0)
    repeat(30) {
        withFrameNanos { }
        if (firstCardHasFocus.value) return
        // getValue throws when the key has no requester yet; runCatching swallows it so the next
        // frame retries.
        runCatching { streamFocusRequesters.getValue(firstStreamKey).requestFocus() }
    }
}
