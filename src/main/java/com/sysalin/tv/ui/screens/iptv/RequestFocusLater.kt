package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Requests focus on the OK button after a short delay, ignoring failures.
internal suspend fun requestFocusLater(ok: FocusRequester) {
    // The 80 ms wait lets the button attach first; runCatching drops the exception requestFocus
    // throws when no focus target is attached.
    delay(80)
    runCatching { ok.requestFocus() }
}
