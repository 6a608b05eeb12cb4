package com.sysalin.tv.ui.screens.search

import androidx.compose.runtime.State
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestLatestInitialFocus(latestInitialFocusRequester: State<FocusRequester>) {
    // Wait two frames so the target is laid out before requesting focus
    repeat(2) { withFrameNanos { } }
    // The requester is read after the wait, so a replacement made during those frames is the one
    // focused.
    runCatching { latestInitialFocusRequester.value.requestFocus() }
}
