/*
 * After a tab change, moves focus into the content pane of the pending category, then clears the
 * pending marker. After a 120ms wait it retries that category's FocusRequester once per frame for
 * up to 200ms. If no attempt succeeds, it moves focus down or right toward the pane.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun settingsScreenFocusRestore(
    contentFocusRequesters: Map<SettingsCategory, FocusRequester>,
    focusManager: androidx.compose.ui.focus.FocusManager,
    isHorizonStyle: Boolean,
    pendingContentFocusCategory: MutableState<SettingsCategory?>,
) {
    val category = pendingContentFocusCategory.value ?: return
    delay(120)
    val deadline = System.nanoTime() + 200_000_000L
    var focused = false

    while (!focused && System.nanoTime() < deadline) {
        // A missing requester or a thrown exception both count as a failed attempt, so the loop
        // waits a frame and retries instead of crashing.
        focused = runCatching { contentFocusRequesters[category]?.requestFocus() ?: false }.getOrDefault(false)
        if (!focused) {
            withFrameNanos {}
        }
    }

    if (!focused) {
        // Fallback: move focus toward the content pane directly.
        focusManager.moveFocus(if (isHorizonStyle) FocusDirection.Down else FocusDirection.Right)
    }

    // This is reached on every path past the null check, so the next call returns at once unless a
    // new category has been set.
    pendingContentFocusCategory.value = null
}
