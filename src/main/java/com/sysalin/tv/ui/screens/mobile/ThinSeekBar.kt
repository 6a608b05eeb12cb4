/*
 * Draws a thin horizontal seek bar on a Canvas and reports where the user seeks on it. A tap sends
 * one position straight to onSeekCommit. A drag sends each position to onSeekPreview and commits
 * only the last one when it ends. A cancelled drag commits nothing. The dragProgress state links
 * the gesture handlers to the drawing block, which uses it in place of progress and enlarges the
 * track and thumb while it is set.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

@Composable
fun ThinSeekBar(
    progress: Float,
    onSeekPreview: (Float) -> Unit,
    onSeekCommit: (Float) -> Unit,
    modifier: Modifier = Modifier,
    progressColor: Color = Color.White,
    backgroundColor: Color = Color.White.copy(alpha = 0.30f),
    thumbColor: Color = progressColor
) {
    // Non-null while a drag is in progress; holds the dragged position.
    var dragProgress by remember { mutableStateOf<Float?>(null) }
    // The pointerInput blocks are keyed on Unit and never restart, so they call through these
    // wrappers to reach the latest callbacks passed in on recomposition.
    val currentOnSeekPreview by rememberUpdatedState(onSeekPreview)
    val currentOnSeekCommit by rememberUpdatedState(onSeekCommit)

    // Turns a pixel offset into a fraction of the width and clamps touches past either edge; on a
    // 300 px bar, x = 150 gives 0.5 and x = 350 gives 1.0.
    fun progressFromOffset(offsetX: Float, width: Float): Float {
        return (offsetX / width).coerceIn(0f, 1f)
    }

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(28.dp)
            .pointerInput(Unit) {
                // A tap commits at once, with no preview call.
                detectTapGestures { offset ->
                    val newProgress = progressFromOffset(offset.x, size.width.toFloat())
                    currentOnSeekCommit(newProgress)
                }
            }
            .pointerInput(Unit) {
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        dragProgress = progressFromOffset(offset.x, size.width.toFloat())
                        currentOnSeekPreview(dragProgress!!)
                    },
                    onDragEnd = {
                        dragProgress?.let { currentOnSeekCommit(it) }
                        dragProgress = null
                    },
                    onDragCancel = {
                        dragProgress = null
                    },
                    onHorizontalDrag = { change, _ ->
                        dragProgress = progressFromOffset(change.position.x, size.width.toFloat())
                        currentOnSeekPreview(dragProgress!!)
                    }
                )
            }
    ) {
        // During a drag the drawn position follows the finger rather than progress. Out-of-range
        // caller values are clamped, so a progress of 1.2 fills the whole track.
        val isDragging = dragProgress != null
        val clampedProgress = (dragProgress ?: progress).coerceIn(0f, 1f)
        // The track thickens from 4 dp to 5 dp while dragging, and its corner radius is half its
        // height so both ends stay fully round.
        val trackHeight = if (isDragging) 5.dp.toPx() else 4.dp.toPx()
        val centerY = size.height / 2f
        val top = centerY - (trackHeight / 2f)

        drawRoundRect(
            color = backgroundColor,
            topLeft = Offset(0f, top),
            size = Size(size.width, trackHeight),
            cornerRadius = CornerRadius(trackHeight / 2f, trackHeight / 2f)
        )

        drawRoundRect(
            color = progressColor,
            topLeft = Offset(0f, top),
            size = Size(size.width * clampedProgress, trackHeight),
            cornerRadius = CornerRadius(trackHeight / 2f, trackHeight / 2f)
        )

        // The thumb sits at the end of the filled part and its radius grows from 6 dp to 8 dp
        // during a drag.
        val thumbRadius = if (isDragging) 8.dp.toPx() else 6.dp.toPx()
        drawCircle(
            color = thumbColor,
            radius = thumbRadius,
            center = Offset(size.width * clampedProgress, centerY)
        )
    }
}
