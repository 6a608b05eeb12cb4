/*
 * Carries out a pending scroll-to-start for the upcoming row. When the counter is positive, it
 * jumps the list to its first item, requests focus on the row, and then resets the counter to
 * zero.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

private class ClassicHomeUpcomingScrollReset(
    private val upcomingPendingScrollToStart: MutableIntState,
    private val upcomingListState: LazyListState,
    private val upcomingRowFocusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (upcomingPendingScrollToStart.intValue <= 0) return
        upcomingListState.scrollToItem(0, 0)
        // A focus failure is swallowed, so the reset below still runs.
        upcomingRowFocusRequester.runCatching { requestFocus() }
        upcomingPendingScrollToStart.intValue = 0
    }
}
