package com.sysalin.tv.ui.screens.profile

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestEditProfileNameFocus(nameFocusRequester: FocusRequester) {
    // Wait two frames so the field is laid out before it takes focus.
    repeat(2) { withFrameNanos { } }
    // A focus request that throws because the field is not attached yet is dropped, so the overlay
    // still opens without focus.
    runCatching { nameFocusRequester.requestFocus() }
}
