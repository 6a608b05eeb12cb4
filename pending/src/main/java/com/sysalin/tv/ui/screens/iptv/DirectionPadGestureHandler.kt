/*
 * Wraps the direction-pad gesture logic as a Compose pointer input handler. The analog flag, held
 * array, knob states and latest axis and button callbacks are all handed to
 * DirectionPadGestureBlock, and awaitEachGesture runs that block once per gesture.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DirectionPadGestureHandler(
    private val analog: Boolean,
    private val held: BooleanArray,
    private val knobX: MutableFloatState,
    private val knobY: MutableFloatState,
    private val latestAxis: State<(Int, Float) -> Unit>,
    private val latestButton: State<(Int, Boolean) -> Unit>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The block is built once per invoke, so the held array and knob states it receives are
        // the same objects across every gesture.
        awaitEachGesture(DirectionPadGestureBlock(analog, held, knobX, knobY, latestAxis, latestButton))
    }
}
