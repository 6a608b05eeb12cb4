package com.sysalin.tv.ui.screens.profile

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestProfilePinFocus(focusRequester: FocusRequester) {
    // Wait two frames so the overlay is laid out before it takes focus.
    repeat(2) { withFrameNanos { } }
    // A failed focus request is ignored, leaving the PIN overlay shown without focus.
    runCatching { focusRequester.requestFocus() }
}
