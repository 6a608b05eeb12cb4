package com.vellenix.plus

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.delay

// Refreshes position and duration from the player every 500 ms.
internal suspend fun pollPlayback(position: MutableFloatState, duration: MutableFloatState) {
    // The loop ends only when the coroutine is cancelled, which can happen during delay.
    while (true) {
        position.floatValue = YoutubePlaybackController.positionMs().toFloat()
        // A negative duration is clamped to 0 before it reaches the UI.
        duration.floatValue = YoutubePlaybackController.durationMs().coerceAtLeast(0L).toFloat()
        delay(500)
    }
}
