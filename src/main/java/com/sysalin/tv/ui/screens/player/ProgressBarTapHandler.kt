/*
 * Seeks the progress bar to the tapped spot, as a fraction of its width, on each tap.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ProgressBarTapHandler(
    private val seekToFraction: State<((Float) -> Unit)?>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { offset ->
            val fraction =
                offset.x / size.width
            seekToFraction.value?.invoke(fraction.coerceIn(0f, 1f))
        }
    }
}
