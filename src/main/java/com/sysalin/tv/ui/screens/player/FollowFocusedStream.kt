/*
 * Keeps the focused stream card on screen after the user has left the first result. The list
 * scrolls when needed, then focus is requested again unless the back button or chips hold it.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun followFocusedStream(
    streamKeys: List<String>,
    streamListState: LazyListState,
    streamFocusRequesters: Map<String, FocusRequester>,
    userMovedFromFirstResult: MutableState<Boolean>,
    focusedStreamKey: MutableState<String?>,
    backButtonHasFocus: MutableState<Boolean>,
    chipsHasFocus: MutableState<Boolean>,
) {
    if (!userMovedFromFirstResult.value) return
    val focusedKey = focusedStreamKey.value ?: return
    val focusedIndex = streamKeys.indexOf(focusedKey).takeIf { it >= 0 } ?: return
    val firstVisible = streamListState.firstVisibleItemIndex
    // With no visible items, the last index falls back to the first one.
    val lastVisible = streamListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: firstVisible
    // Scroll only when the focused card lies outside the visible range.
    if (focusedIndex < firstVisible || focusedIndex > lastVisible) {
        streamListState.scrollToItem(focusedIndex)
    }
    // This avoids taking focus away from the back button or the chips.
    if (backButtonHasFocus.value || chipsHasFocus.value) return
    streamFocusRequesters[focusedKey]?.let { requester ->
        withFrameNanos { }
        runCatching { requester.requestFocus() }
    }
}
