package com.sysalin.tv.ui.screens.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun scrollFocusedRow(searchRowStates: Map<String, LazyListState>, focusedRowKey: String, searchRowEntryFocusRequesters: Map<String, FocusRequester>) {
    // Wait two frames so the row is laid out before scrolling and focusing it
    repeat(2) { withFrameNanos { } }
    // A missing row key skips the scroll and, with no requester, the focus request as well.
    searchRowStates[focusedRowKey]?.scrollToItem(0, 0)
    searchRowEntryFocusRequesters[focusedRowKey]?.let {
        runCatching { it.requestFocus() }
    }
}
