/*
 * Focuses a category row on the rail. It scrolls the row into view, retries once per frame for up
 * to 200 ms, and may then fall back to the rail container. Each step checks that attempt still
 * equals railFocusAttemptState, so a newer request stops this one and keeps its own restore state.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.Job

internal suspend fun requestRailFocus(
    category: SettingsCategory,
    attempt: Long,
    visibleSections: List<SettingsSectionSpec>,
    railListState: LazyListState,
    railFocusRequesters: Map<SettingsCategory, FocusRequester>,
    railContainerFocusRequester: FocusRequester,
    railFocusAttemptState: MutableLongState,
    railHadFocusState: MutableState<Boolean>,
    railFallbackAttemptState: MutableLongState,
    railRestoreCategoryState: MutableState<SettingsCategory?>,
    railRestoreJobState: MutableState<Job?>
) {
    try {
        val categoryIndex = visibleSections.indexOfFirst { spec -> spec.category == category }
        // A category missing from visibleSections gives -1 and skips scrolling; a failed scroll is
        // swallowed so focusing still runs.
        if (categoryIndex >= 0 && !railListState.isItemVisible(categoryIndex)) {
            runCatching { railListState.scrollToItem(categoryIndex) }
        }
        val startNs = System.nanoTime()
        val timeoutNs = 200_000_000L
        var focused = false
        // Retry once per frame until the category row takes focus or the time budget runs out.
        while (!focused &&
            attempt == railFocusAttemptState.longValue &&
            System.nanoTime() - startNs < timeoutNs
        ) {
            val requester = railFocusRequesters[category]
            // A missing requester or a requestFocus that throws counts as not focused.
            focused = requester?.let { req ->
                runCatching { req.requestFocus() }.getOrDefault(false)
            } ?: false
            if (!focused) {
                // Waits one frame before retrying.
                withFrameNanos { }
            }
        }
        if (!focused &&
            !railHadFocusState.value &&
            attempt == railFocusAttemptState.longValue
        ) {
            if (runCatching { railContainerFocusRequester.requestFocus() }.getOrDefault(false)) {
                // Only a successful container focus records this attempt as the fallback.
                railFallbackAttemptState.longValue = attempt
            }
        }
    } finally {
        // Runs even on cancellation; only the current attempt clears the restore category and job.
        if (attempt == railFocusAttemptState.longValue) {
            railRestoreCategoryState.value = null
            railRestoreJobState.value = null
        }
    }
}
