/*
 * Once the user has moved off the first result, scrolls the focused stream into view if needed,
 * then re-requests focus on its card unless the close button or the chips hold focus.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun scrollToFocusedStream(
    streamKeys: List<String>,
    streamListState: LazyListState,
    streamFocusRequesters: Map<String, FocusRequester>,
    userMovedFromFirstResult: MutableState<Boolean>,
    focusedStreamKey: MutableState<String?>,
    closeButtonHasFocus: MutableState<Boolean>,
    chipsHasFocus: MutableState<Boolean>
) {
    if (!userMovedFromFirstResult.value) return
    val focusedKey = focusedStreamKey.value ?: return
    val focusedIndex = streamKeys.indexOf(focusedKey)
    if (focusedIndex < 0) return
    val firstVisible = streamListState.firstVisibleItemIndex
    // If no items are visible, lastVisible falls back to firstVisible, so only that index counts
    // as on screen.
    val lastVisible = streamListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: firstVisible
    if (focusedIndex < firstVisible || focusedIndex > lastVisible) {
        // This scrolls only when the item is outside the visible range: with visible items 2 to 6
        // and focused item 9, item 9 moves to the top.
        streamListState.scrollToItem(focusedIndex, 0)
    }
    // The check comes after scrolling, so the list still follows the key while focus is elsewhere.
    if (closeButtonHasFocus.value || chipsHasFocus.value) return
    val requester = streamFocusRequesters[focusedKey] ?: return
    // Wait one frame so the item is laid out before requesting focus.
    withFrameNanos { }
    runCatching { requester.requestFocus() }
}
