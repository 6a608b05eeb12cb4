package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Requests focus after a short delay; a failing request is ignored.
internal suspend fun discPickerFocusAfterDelay(focus: FocusRequester) {
	// A 60 ms wait gives the target time to join the composition before focus is requested.
	delay(60)
	runCatching { focus.requestFocus() }
}
