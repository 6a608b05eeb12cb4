/*
 * Moves focus after the post-play recommendation changes. The effect reads a pending direction
 * (negative for previous, positive for next, 0 for none). It waits two frames, then focuses the
 * matching arrow button, falling back to the other arrow and then to play. Last, it clears the
 * direction.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.focusPendingRecommendation(
    state: PostPlayRecommendationUiState,
    previousRecommendationFocusRequester: FocusRequester,
    nextRecommendationFocusRequester: FocusRequester,
    playFocusRequester: FocusRequester,
    pendingNavigationFocusDirection: MutableIntState,
) {
    // Returns before waiting while a change is still in progress or when no direction is pending.
    if (state.isChangingRecommendation || pendingNavigationFocusDirection.intValue == 0) return
    // Wait two frames before requesting focus
    repeat(2) {
        withFrameNanos { }
    }
    // Example: direction -1 with canNavigatePrevious false and canNavigateNext true skips the
    // first two cases and lands on the next button.
    val targetFocusRequester = when {
        pendingNavigationFocusDirection.intValue < 0 && state.canNavigatePrevious ->
            previousRecommendationFocusRequester
        pendingNavigationFocusDirection.intValue > 0 && state.canNavigateNext ->
            nextRecommendationFocusRequester
        state.canNavigatePrevious -> previousRecommendationFocusRequester
        state.canNavigateNext -> nextRecommendationFocusRequester
        else -> playFocusRequester
    }
    // Any exception from requestFocus is swallowed, and the direction is still reset to 0
    // afterwards, so a failed attempt is not retried.
    runCatching { targetFocusRequester.requestFocus() }
    pendingNavigationFocusDirection.intValue = 0
}
