/*
 * Turns each tap that detectTapGestures recognises into an onClick call, so a pointerInput
 * modifier can act as a click target without drawing any press indication.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ClickableNoRippleHandler(
    private val onClick: () -> Unit,
) : PointerInputEventHandler {
        override suspend fun PointerInputScope.invoke() {
            detectTapGestures(onTap = { onClick() })
        }
    }
