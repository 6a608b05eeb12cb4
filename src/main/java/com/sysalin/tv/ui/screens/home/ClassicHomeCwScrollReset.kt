/*
 * Carries out a pending scroll-to-start for the continue-watching row. When the counter is
 * positive, it jumps the list to the first item, focuses the row, then clears the counter.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

private class ClassicHomeCwScrollReset(
    private val cwPendingScrollToStart: MutableIntState,
    private val cwListState: LazyListState,
    private val cwRowFocusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (cwPendingScrollToStart.intValue <= 0) return
        cwListState.scrollToItem(0, 0)
        // A focus failure is swallowed, so the counter is still cleared.
        cwRowFocusRequester.runCatching { requestFocus() }
        cwPendingScrollToStart.intValue = 0
    }
}
