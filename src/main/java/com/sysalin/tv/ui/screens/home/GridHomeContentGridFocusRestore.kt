/*
 * Moves focus back, once, to the grid item whose key was saved in the focus state, after letting
 * the grid lay out.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun restoreSavedGridFocus(gridFocusState: HomeScreenFocusState, focusRequesters: Map<String, FocusRequester>, lastFocusedGridItemKey: MutableState<String?>, restoredSavedGridFocus: MutableState<Boolean>) {
    var requestFocus: Boolean
    // Once a restore has succeeded, later calls do nothing.
    if (restoredSavedGridFocus.value) return
    val focusedItemKey = gridFocusState.focusedItemKey
    if (focusedItemKey == null || !gridFocusState.hasSavedFocus) return
    // If no requester exists for the key, nothing is marked, so a later call can still try again.
    val focusRequester = focusRequesters[focusedItemKey]

    if (focusRequester != null) {

        // Wait a couple of frames for grid layout to settle
        repeat(2) {
            // Each call suspends until the next frame.
            withFrameNanos { }
        }

        // A throw from requestFocus counts as a failure, so the restored flag stays false and a
        // later call can retry.
        try {
            requestFocus = focusRequester.requestFocus()
        } catch (th: Throwable) {
            requestFocus = false
        }
        // Only a focus request that succeeds records the key and closes the one-time guard.
        if (requestFocus) {
            restoredSavedGridFocus.value = true
            lastFocusedGridItemKey.value = focusedItemKey
        }
    }
}
