/*
 * Restores focus to the grid item saved in tabFocusState. It returns early unless a key is saved,
 * hasSavedFocus is set and a requester exists for that key.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

private suspend fun tabbedGridFocusRequest(
    tabFocusState: FolderDetailGridFocusState,
    itemFocusRequesters: Map<String, FocusRequester>,
    lastFocusedItemKey: MutableState<String?>,
) {
    val focusedKey = tabFocusState.focusedItemKey ?: return
    if (!tabFocusState.hasSavedFocus) return
    val requester = itemFocusRequesters[focusedKey] ?: return
    // Wait two frames before restoring focus
    withFrameNanos { }
    withFrameNanos { }
    // A failing requestFocus is caught rather than thrown, and lastFocusedItemKey changes only
    // when the request succeeded.
    val focused = runCatching { requester.requestFocus() }.isSuccess
    if (focused) lastFocusedItemKey.value = focusedKey
}
