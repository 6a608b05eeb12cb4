/*
 * Moves focus to the initial search item unless a saved search focus or a discover focus restore
 * is pending.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun focusInitialItemWhenReady(
    viewModel: SearchViewModel,
    pendingDiscoverRestoreOnResume: MutableState<Boolean>,
    restoreDiscoverFocus: MutableState<Boolean>,
    initialFocusRequester: FocusRequester,
) {
    if (viewModel.hasSavedSearchFocus) return
    if (pendingDiscoverRestoreOnResume.value || restoreDiscoverFocus.value) return
    // Waits two frames so the target is laid out and attached; requestFocus can throw if it is
    // not, hence runCatching.
    repeat(2) { withFrameNanos {} }
    runCatching {
        initialFocusRequester.requestFocus()
    }
}
