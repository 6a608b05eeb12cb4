/*
 * Runs tap detection for a control button and calls the current click callback only when the
 * button was enabled at construction.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ControlButtonTapHandler(
    private val enabled: Boolean,
    private val latestClick: State<() -> Unit>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // latestClick is read at tap time, so the newest lambda runs even though this handler
        // keeps its original instance.
        detectTapGestures(onTap = {
            if (enabled) latestClick.value.invoke()
        })
    }
}
