package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

suspend fun requestFirstEmojiFocus(firstEmojiFocusRequester: FocusRequester) {
    // Wait a few frames so the first emoji is composed before requesting focus.
    repeat(5) { withFrameNanos { } }
    // requestFocus throws when the requester is not attached to any node yet; that failure is
    // swallowed so focus is simply skipped.
    try {
        firstEmojiFocusRequester.requestFocus()
    } catch (_: Exception) {
    }
}
