/*
 * Moves focus one frame after an addon filter choice: a null addon targets the second chip, and
 * any other addon targets that addon's own requester.
 */
package com.sysalin.tv.ui.screens.stream

import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.coroutineContext

@OptIn(androidx.compose.runtime.ExperimentalComposeApi::class)
internal suspend fun onAddonFilterSelectedGuarded(addon: String?, chipFocusRequesters: List<FocusRequester>, addonFocusRequesters: Map<String, FocusRequester>) {
    // Wait one frame so the target is composed before focusing it
    coroutineContext.monotonicFrameClock.withFrameNanos { }
    // A list shorter than two or an unknown addon yields null, so no focus is requested.
    val target = if (addon == null) chipFocusRequesters.getOrNull(1) else addonFocusRequesters[addon]
    runCatching { target?.requestFocus() }
}
