/*
 * Builds a gesture block for one face button. The first down marks it pressed and reports
 * (face.button, true), and a lift or cancellation clears it and reports false. The callback is
 * read from latest at each call.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal fun FaceKeyGestureHandler(
    face: FaceButton,
    pressed: MutableState<Boolean>,
    latest: State<(Int, Boolean) -> Unit>,
): suspend AwaitPointerEventScope.() -> Unit = {
    awaitFirstDown()
    pressed.value = true
    latest.value(face.button, true)
    waitForUpOrCancellation()
    pressed.value = false
    latest.value(face.button, false)
}
