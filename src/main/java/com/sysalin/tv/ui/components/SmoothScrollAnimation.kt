/*
 * Moves the scroll position toward a target held in shared state, one step per frame, and follows
 * that target if it changes, until the position is within half a pixel of it.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.withFrameNanos
import kotlin.math.abs
import kotlin.math.exp

internal suspend fun ScrollScope.smoothScrollTo(
    scrollState: ScrollState,
    requestedScrollPosition: MutableIntState
) {
    // Two frame reads give the first step a real frame interval instead of a zero delta.
    var previousFrameTime = withFrameNanos { it }
    var frameTime = withFrameNanos { it }
    while (true) {
        // Capped at 50 ms so one late frame cannot jump far; at 16 ms the factor below is about
        // 0.175.
        val deltaSeconds = ((frameTime - previousFrameTime) / 1E9f)
            .coerceIn(0f, 0.05f)
        val targetPosition = requestedScrollPosition.intValue.toFloat()
        val distancePx = targetPosition - scrollState.value
        if (abs(distancePx) < 0.5f) {
            scrollBy(distancePx)
            // Returns only if the target still equals the value just snapped to; otherwise the
            // loop keeps going.
            if (requestedScrollPosition.intValue == targetPosition.toInt()) {
                return
            }
        } else {
            // Exponential easing towards the target, independent of frame rate
            val factor = 1f - exp(-12f * deltaSeconds)
            scrollBy(distancePx * factor)
        }
        previousFrameTime = frameTime
        frameTime = withFrameNanos { it }
    }
}
