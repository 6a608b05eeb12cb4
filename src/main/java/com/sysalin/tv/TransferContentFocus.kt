/*
 * Returns focus to content after the sidebar has fully collapsed. It runs only while a transfer is
 * pending, the sidebar is shown, and it is neither expanded nor collapsing. Errors from
 * requestFocus are dropped, then the pending flag is cleared.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

internal suspend fun transferContentFocus(
    showSidebar: Boolean,
    pendingContentFocusTransfer: MutableState<Boolean>,
    isSidebarExpanded: MutableState<Boolean>,
    sidebarCollapsePending: MutableState<Boolean>,
    contentFocusRequester: FocusRequester
) {
    if (
        !showSidebar ||
        !pendingContentFocusTransfer.value ||
        isSidebarExpanded.value ||
        sidebarCollapsePending.value
    ) {
        return
    }

    // Let two frames pass before requesting focus.
    repeat(2) {
        withFrameNanos { }
    }

    runCatching {
        contentFocusRequester.requestFocus()
    }
    pendingContentFocusTransfer.value = false
}
