/*
 * Scrolls a lazy list to its top, then makes a single focus request on the requester stored under
 * rowKey.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

private suspend fun scrollToRowAndFocus(
    listState: LazyListState?,
    rowFocusRequesters: Map<String, FocusRequester>,
    rowKey: String
) {
    listState?.scrollToItem(0, 0)
    // A missing key or a throwing request is silently ignored.
    rowFocusRequesters[rowKey]?.let { requester ->
        runCatching { requester.requestFocus() }
    }
}
