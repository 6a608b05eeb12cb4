/*
 * Moves focus to a pending style-rail entry once the overlay and the style rail are showing, the
 * focus token is positive and libass has not disabled styles. It scrolls the entry's list index
 * into view and requests focus. It then reads the shared active-rail and active-style-key states
 * to confirm the focus landed. Once a target key is read, the pending key is cleared on success,
 * after the retries run out, or when the key has no requester.
 */
package com.sysalin.tv.ui.screens.player

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.detail.requestFocusAfterFrames

internal suspend fun focusStyleRailWhenPending(
    visible: Boolean,
    styleRailVisible: Boolean,
    isStyleDisabledByLibass: Boolean,
    styleRequesters: Map<String, FocusRequester>,
    isEditingHdrStyle: Boolean,
    styleFocusTokenState: MutableState<Int>,
    pendingStyleFocusKeyState: MutableState<String?>,
    styleListState: LazyListState,
    activeRailState: MutableState<OverlayFocusRail>,
    activeStyleFocusKeyState: MutableState<String?>
) {
    if (!visible || !styleRailVisible || styleFocusToken(styleFocusTokenState) <= 0 || isStyleDisabledByLibass) return

    val targetKey = pendingStyleFocusKey(pendingStyleFocusKeyState) ?: return
    val requester = styleRequesters[targetKey]
    // A key with no registered requester can never take focus, so the pending key is dropped
    // instead of retried.
    if (requester == null) {
        setPendingStyleFocusKey(pendingStyleFocusKeyState, null)
        return
    }

    // The index depends on whether the HDR style is being edited, so the same key can sit at
    // different list positions.
    val targetIndex = styleListIndexForFocusKey(targetKey, isEditingHdrStyle)

    // Retry scrolling and focusing until the style rail reports focus on the target key.
    repeat(8) { attempt ->
        scrollItemIntoView(styleListState, targetIndex)
        Log.d(
            "SubtitleFocus",
            "style_focus_request attempt=$attempt key=$targetKey activeRail=${activeRail(activeRailState)} activeStyleKey=${activeStyleFocusKey(activeStyleFocusKeyState)}"
        )
        // The first attempt waits two frames and later attempts wait one, which gives the scrolled
        // item time to be laid out before focus is requested.
        requestFocusAfterFrames(requester, if (attempt == 0) 2 else 1)
        // Success is judged from the state that records which rail and style key hold focus, not
        // from the request call itself.
        if (
            activeRail(activeRailState) == OverlayFocusRail.STYLE &&
            activeStyleFocusKey(activeStyleFocusKeyState) == targetKey
        ) {
            Log.d("SubtitleFocus", "style_focus_complete attempt=$attempt key=$targetKey")
            setPendingStyleFocusKey(pendingStyleFocusKeyState, null)
            return
        }
    }

    Log.d(
        "SubtitleFocus",
        "style_focus_timeout key=$targetKey activeStyleKey=${activeStyleFocusKey(activeStyleFocusKeyState)}"
    )
    // After eight misses the key is still cleared, so a later run does not retry the same target.
    setPendingStyleFocusKey(pendingStyleFocusKeyState, null)
}
