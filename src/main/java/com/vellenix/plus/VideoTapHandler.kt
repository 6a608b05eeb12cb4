/*
 * Handles taps on the video area. A single tap shows or hides the controls. A double tap seeks 10
 * s back or forward, depending on its side.
 */
package com.vellenix.plus

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.vellenix.plus.YoutubePlaybackController.seekBy

private suspend fun PointerInputScope.handleVideoTaps(
    interaction: MutableIntState,
    controlsVisible: MutableState<Boolean>,
) {
    // Both gestures increment the interaction counter after acting; the split point is half of the
    // pointer area's width.
    detectTapGestures(
        // Double tap on the left half seeks back, on the right half forward.
        onDoubleTap = { offset ->
            seekBy(if (offset.x < size.width / 2f) -10_000L else 10_000L)
            bumpInteraction(interaction)
        },
        onTap = {
            controlsVisible.value = !controlsVisible.value
            bumpInteraction(interaction)
        },
    )
}
