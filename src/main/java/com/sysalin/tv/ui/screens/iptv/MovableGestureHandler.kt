/*
 * Builds a gesture block that drags an on-screen pad. Each pointer move shifts the offset state,
 * and when the drag ends the final offset is saved through RetroTouchPrefs.setOffset under the
 * given key.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.positionChange

internal fun MovableGestureHandler(
    context: Context,
    key: String,
    offset: MutableState<Offset>,
): suspend AwaitPointerEventScope.() -> Unit = {
    // Drag the pad on the Initial pass and persist its position once the pointer lifts.
    val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    down.consume()
    while (true) {
        val event = awaitPointerEvent(pass = PointerEventPass.Initial)
        // If the first pointer is missing from an event, the loop ends as if the pointer lifted,
        // and the current offset is still saved.
        val change = event.changes.firstOrNull { it.id == down.id } ?: break
        if (!change.pressed) {
            change.consume()
            break
        }
        // Moves add up, so moves of (3, 0) and then (2, -1) leave the pad 5 right and 1 up from
        // where the drag began.
        offset.value += change.positionChange()
        change.consume()
    }
    RetroTouchPrefs.setOffset(context, key, offset.value)
}
