/*
 * Turns a horizontal drag on the progress bar into a single seek when the drag ends, with no seeks
 * during the drag. The callback is read from State at drag end, so the latest one is used, and a
 * null callback skips the seek.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ProgressBarDragHandler(
    private val seekToFraction: State<((Float) -> Unit)?>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Starts at the touch-down x and then adds each delta, so at the end it holds the finger's
        // absolute x. For example, a start at 100 plus a drag of +150 gives 250.
        var totalDragX = 0f
        val onDragStart: (Offset) -> Unit = { startOffset ->
            totalDragX = startOffset.x
        }
        // Seeks to x divided by the bar width, clamped to 0..1. With 250 on a 400-wide bar, the
        // seek goes to 0.625. A drag past either edge clamps to 0 or 1.
        val onDragEnd: () -> Unit = {
            val seekFraction =
                totalDragX / size.width
            seekToFraction.value?.invoke(seekFraction.coerceIn(0f, 1f))
        }
        val onDrag: (PointerInputChange, Float) -> Unit = { change, dragAmount ->
            totalDragX += dragAmount
            change.consume()
        }
        detectHorizontalDragGestures(
            onDragStart = onDragStart,
            onDragEnd = onDragEnd,
            onHorizontalDrag = onDrag,
        )
    }
}
