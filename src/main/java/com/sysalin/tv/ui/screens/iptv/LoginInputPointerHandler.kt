package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Each completed tap both enters edit mode and bumps a counter, so a tap while already editing
 * still signals a new request.
 */
class LoginInputPointerHandler(
    private val editing: MutableState<Boolean>,
    private val showRequests: MutableState<Int>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Listens on the Initial pass without requiring an unconsumed down, so the tap is seen
        // before the inner text field gets a chance to consume it.
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            // Returns null when the gesture is cancelled or the pointer leaves, so only completed
            // taps count.
            if (waitForUpOrCancellation(PointerEventPass.Initial) != null) {
                editing.value = true
                // A counter rather than a flag, so every tap gives a new value that observers can
                // react to.
                showRequests.value += 1
            }
        }
    }
}
