/*
 * Builds a gesture block for a two-state button. A down sets pressed and calls the latest callback
 * with true, and a lift or cancellation clears pressed and calls it with false.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal fun PillButtonGestureHandler(
    pressed: MutableState<Boolean>,
    latest: State<(Boolean) -> Unit>,
): suspend AwaitPointerEventScope.() -> Unit = {
    awaitFirstDown()
    pressed.value = true
    latest.value(true)
    waitForUpOrCancellation()
    pressed.value = false
    latest.value(false)
}
