package com.sysalin.tv.ui.screens.profile

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestCreateProfileNameFocus(nameFocusRequester: FocusRequester) {
    // Wait two frames so the field is laid out before it takes focus.
    repeat(2) { withFrameNanos { } }
    // requestFocus throws if the requester is not attached to a focusable node yet; that failure
    // is ignored rather than crashing the overlay.
    runCatching { nameFocusRequester.requestFocus() }
}
