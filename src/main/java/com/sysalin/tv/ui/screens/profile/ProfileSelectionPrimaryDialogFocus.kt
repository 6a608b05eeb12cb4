package com.sysalin.tv.ui.screens.profile

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestPrimaryDialogFocus(primaryDialogFocusRequester: FocusRequester) {
    // Wait two frames so the dialog is laid out before it takes focus.
    repeat(2) { withFrameNanos { } }
    // Any exception from the focus request is dropped so showing the dialog never crashes.
    runCatching { primaryDialogFocusRequester.requestFocus() }
}
