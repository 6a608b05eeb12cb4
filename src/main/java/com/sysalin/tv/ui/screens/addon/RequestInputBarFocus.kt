package com.sysalin.tv.ui.screens.addon

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

private suspend fun requestInputBarFocus(surfaceFocusRequester: FocusRequester) {
    // Wait two frames so the input bar is laid out before focusing it.
    repeat(2) {
        withFrameNanos { }
    }
    // Failure to focus, such as an unattached requester, is ignored.
    runCatching { surfaceFocusRequester.requestFocus() }
}
