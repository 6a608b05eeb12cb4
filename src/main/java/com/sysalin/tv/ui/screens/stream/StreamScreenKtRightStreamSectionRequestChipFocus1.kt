package com.sysalin.tv.ui.screens.stream

import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.coroutineContext

@OptIn(androidx.compose.runtime.ExperimentalComposeApi::class)
internal suspend fun requestChipFocus(chipFocusRequesters: List<FocusRequester>, index: Int) {
    // Wait one frame so the chip is composed before focusing it
    coroutineContext.monotonicFrameClock.withFrameNanos { }
    // An index out of range also throws inside runCatching, so a bad index is silently ignored.
    runCatching { chipFocusRequesters[index].requestFocus() }
}
