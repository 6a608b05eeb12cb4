/*
 * Follows one touch pointer over a direction pad and turns its position into a direction vector,
 * which it passes with the pad's state to the pad's apply function. Inside a pointer-input scope,
 * invoke waits for the first down and then follows that pointer's moves. When the pointer lifts or
 * vanishes, it sends a zero vector so the pad returns to centre. held, knobX, knobY and the two
 * State values belong to the caller and are only passed through.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import kotlin.math.sqrt

internal class DirectionPadPointerHandler(
    val analog: Boolean,
    val held: BooleanArray,
    val knobX: MutableFloatState,
    val knobY: MutableFloatState,
    val latestAxis: State<*>,
    val latestButton: State<*>
) {

    // Converts a touch position into a direction relative to the pad centre, clamped to the unit circle.
    private fun update(radius: Float, analog: Boolean, held: BooleanArray, knobX: MutableFloatState, knobY: MutableFloatState, latestAxis: State<*>, latestButton: State<*>, position: Offset) {
        // The centre is taken as (radius, radius). For radius 100, a touch at (150, 100) gives nx
        // 0.5 and ny 0.
        val nx = ((position.x - radius) / radius) * 1.0f
        val ny = ((position.y - radius) / radius) * 1.0f
        val mag = sqrt((nx * nx) + (ny * ny))
        // Points beyond the circle are scaled onto it: radius 100 and touch (200, 200) give (1, 1)
        // with mag about 1.414, which becomes about (0.707, 0.707). Points inside keep their
        // length, so mag 0 never divides.
        val nx2 = if (mag > 1.0f) nx / mag else nx
        val ny2 = if (mag > 1.0f) ny / mag else ny
        RetroTouchControlsKt.`DirectionPad_uFdPcIQ$apply`(analog, held, knobX, knobY, latestAxis, latestButton, nx2, ny2)
    }

    suspend operator fun AwaitPointerEventScope.invoke() {
        val down = awaitFirstDown()
        // Both axes are normalised by half the width, so on a non-square area ny can exceed 1
        // before the clamp brings the vector back to length 1.
        val radius = size.width / 2.0f
        update(radius, analog, held, knobX, knobY, latestAxis, latestButton, down.position)
        // Follow the first pointer until it is lifted, then reset the pad to the centre.
        while (true) {
            val event = awaitPointerEvent()
            // Only the pointer from the first down is tracked and other fingers are ignored. If
            // its change is missing from an event, it is treated as lifted.
            val change = event.changes.firstOrNull { it.id == down.id }
            if (change == null || !change.pressed) {
                RetroTouchControlsKt.`DirectionPad_uFdPcIQ$apply`(analog, held, knobX, knobY, latestAxis, latestButton, 0.0f, 0.0f)
                return
            }
            // Events without movement are skipped. Real moves are consumed so other gesture
            // handlers on the same pointer see them as used.
            if (change.positionChange() != Offset.Zero) {
                change.consume()
                update(radius, analog, held, knobX, knobY, latestAxis, latestButton, change.position)
            }
        }
    }
}
