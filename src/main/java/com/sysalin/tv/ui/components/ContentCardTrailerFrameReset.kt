/*
 * Clears the first-frame flag whenever trailer preview playback is off, and leaves it as it is
 * while playback is on.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState

internal suspend fun contentCardTrailerFrameReset(
    shouldPlayTrailerPreview: Boolean,
    trailerFirstFrameRendered: MutableState<Boolean>,
) {
    if (!shouldPlayTrailerPreview) {
        trailerFirstFrameRendered.value = false
    }
}
