/*
 * Scrolls the stream list to its top, then once per frame for up to 30 frames requests focus on
 * the first card until the shared firstCardHasFocus state turns true. Nothing happens without a
 * first key or a positive request id.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.coroutineContext

internal suspend fun focusFirstStreamCard(
    firstStreamKey: String?,
    streamListState: LazyListState,
    firstStreamFocusRequestId: MutableState<Int>,
    firstCardHasFocus: MutableState<Boolean>,
    streamFocusRequesters: Map<String, FocusRequester>
) {
    val targetKey = firstStreamKey ?: return
    if (firstStreamFocusRequestId.value <= 0) return
    streamListState.scrollToItem(0, 0)
    // Retry once per frame, up to 30 frames, until the first card reports focus.
    repeat(30) {
        coroutineContext.monotonicFrameClock.withFrameNanos { }
        if (firstCardHasFocus.value) return
        // getValue throws for a key with no requester, and runCatching swallows that or a failed
        // request, so the loop just tries again next frame.
        runCatching { streamFocusRequesters.getValue(targetKey).requestFocus() }
    }
}
