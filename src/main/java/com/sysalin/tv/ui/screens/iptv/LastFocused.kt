package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged

/** Keeps [key] in [last] while its card (or what it holds) has the focus, and hands the card [requester] while it is the last. */
internal fun Modifier.lastFocused(key: String, last: MutableState<String?>, requester: FocusRequester): Modifier =
    onFocusChanged { if (it.hasFocus) last.value = key }
        .then(if (last.value == key) Modifier.focusRequester(requester) else Modifier)
