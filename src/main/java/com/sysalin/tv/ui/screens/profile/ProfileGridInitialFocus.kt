package com.sysalin.tv.ui.screens.profile

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestProfileGridInitialFocus(
    focusRequesters: List<FocusRequester>,
    initialFocusIndex: Int
) {
    // Wait two frames so the grid items are laid out before focusing.
    repeat(2) { withFrameNanos { } }
    // An out-of-range index, including any index on an empty list, leaves focus unchanged instead
    // of throwing.
    if (focusRequesters.isNotEmpty() && initialFocusIndex in focusRequesters.indices) {
        runCatching { focusRequesters[initialFocusIndex].requestFocus() }
    }
}
