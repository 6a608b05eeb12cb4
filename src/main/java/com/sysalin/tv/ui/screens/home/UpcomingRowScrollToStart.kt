/*
 * Handles a pending request for the upcoming row: when the counter is positive, scrolls the list
 * to item 0, requests focus and resets the counter.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester

internal suspend fun upcomingRowScrollToStart(
    pendingScrollToStart: MutableIntState,
    listState: LazyListState,
    rowFocusRequester: FocusRequester,
) {
    if (pendingScrollToStart.intValue <= 0) return
    listState.scrollToItem(0, 0)
    // Any exception from requestFocus is caught, so the counter is still reset.
    runCatching { rowFocusRequester.requestFocus() }
    pendingScrollToStart.intValue = 0
}
