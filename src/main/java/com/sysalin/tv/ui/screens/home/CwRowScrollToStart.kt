/*
 * Handles a pending scroll-to-start request: while the counter is above zero, jumps the row to
 * item 0 and focuses it, then clears the counter.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester

internal suspend fun cwRowScrollToStart(
    pendingScrollToStart: MutableIntState,
    listState: LazyListState,
    rowFocusRequester: FocusRequester,
) {
    if (pendingScrollToStart.intValue <= 0) return
    listState.scrollToItem(0, 0)
    // A failing focus request is swallowed, so the counter still resets.
    runCatching { rowFocusRequester.requestFocus() }
    pendingScrollToStart.intValue = 0
}
