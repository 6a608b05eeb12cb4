/*
 * Moves focus back to the shared stream card. After scrolling the list to the top, it requests
 * focus on the shared requester once per frame for up to 30 frames, stopping as soon as the shared
 * card reports focus.
 */
package com.sysalin.tv.ui.screens.stream

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun restoreSharedStreamFocus(
    sharedStreamUrl: String?,
    shouldRestoreFocusedStream: Boolean,
    streamListState: LazyListState,
    sharedCardHasFocus: MutableState<Boolean>,
    sharedFocusRequester: FocusRequester
) {
    // Skipped when there is no shared stream URL, or when a previously focused stream is to be
    // restored instead.
    if (sharedStreamUrl == null || shouldRestoreFocusedStream) return

    streamListState.scrollToItem(0, 0)
    // Retry once per frame, for up to 30 frames, until the shared card holds focus.
    repeat(30) {
        withFrameNanos { }
        if (sharedCardHasFocus.value) return
        // Any exception from requestFocus is swallowed, so a failed frame simply leads to another
        // attempt.
        runCatching { sharedFocusRequester.requestFocus() }
    }
}
