package com.sysalin.tv.ui.screens.collection

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

suspend fun requestFirstGenreFocus(firstOptionFocusRequester: FocusRequester) {
    // Wait a few frames so the first option is composed before requesting focus.
    repeat(5) { withFrameNanos { } }
    // requestFocus throws if the requester is still unattached after the wait; the exception is
    // ignored and no option gets focus.
    try {
        firstOptionFocusRequester.requestFocus()
    } catch (_: Exception) {
    }
}
