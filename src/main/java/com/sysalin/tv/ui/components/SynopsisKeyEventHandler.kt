/*
 * Turns D-pad up and down presses into smooth-scroll requests for a synopsis, and consumes a key
 * only when the content can still move that way. Each press counts from whichever is farther
 * along, the pending target or the current position, so repeated presses add up. The clamped
 * target goes to requestSmoothScroll together with the shared job holder.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Used as a key-event callback, it returns true when it consumed the press and false so that other
 * handlers can take it.
 */
internal class SynopsisKeyEventHandler(
    private val scrollState: ScrollState,
    private val requestedScrollPosition: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val scrollAnimationJob: MutableState<Job?>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // D-pad up/down moves the synopsis by 260px, clamped to the scrollable range
        return when {
            event.type == KeyEventType.KeyDown &&
                event.key == Key.DirectionDown &&
                scrollState.value < scrollState.maxValue -> {
                // With target 300 and position 120, the new target is 560, capped at maxValue.
                requestSmoothScroll(
                    scrollState = scrollState,
                    coroutineScope = coroutineScope,
                    requestedScrollPosition = requestedScrollPosition,
                    scrollAnimationJob = scrollAnimationJob,
                    targetPosition = (maxOf(
                        requestedScrollPosition.intValue,
                        scrollState.value
                    ) + 260).coerceAtMost(scrollState.maxValue)
                )
                true
            }
            event.type == KeyEventType.KeyDown &&
                event.key == Key.DirectionUp &&
                scrollState.value > 0 -> {
                // This mirrors the down case with the smaller value, so a pending target of 100
                // becomes 0 after clamping.
                requestSmoothScroll(
                    scrollState = scrollState,
                    coroutineScope = coroutineScope,
                    requestedScrollPosition = requestedScrollPosition,
                    scrollAnimationJob = scrollAnimationJob,
                    targetPosition = (minOf(
                        requestedScrollPosition.intValue,
                        scrollState.value
                    ) - 260).coerceAtLeast(0)
                )
                true
            }
            else -> false
        }
    }
}
