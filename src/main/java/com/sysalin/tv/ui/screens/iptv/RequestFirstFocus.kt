package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.focus.FocusRequester

/** On TV, give focus to the first control; on phones, skip it. */
private suspend fun requestFirstFocus(isPhone: Boolean, first: FocusRequester) {
    if (!isPhone) runCatching { first.requestFocus() }
}
