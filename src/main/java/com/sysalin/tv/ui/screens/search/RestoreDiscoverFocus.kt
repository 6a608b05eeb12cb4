package com.sysalin.tv.ui.screens.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun restoreDiscoverFocus(restoreDiscoverFocus: MutableState<Boolean>, discoverButtonFocusRequester: FocusRequester) {
    // Does nothing unless a restore is pending, so repeated calls stay harmless.
    if (!restoreDiscoverFocus.value) return
    // Wait two frames so the target is laid out before requesting focus
    repeat(2) { withFrameNanos { } }
    // A failed focus request is swallowed, and the flag is cleared anyway so no retry follows.
    runCatching { discoverButtonFocusRequester.requestFocus() }
    restoreDiscoverFocus.value = false
}
