package com.sysalin.tv.ui.screens.iptv

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent

class LoginInputKeyHandler(
    private val touch: Boolean,
    private val focusManager: FocusManager,
    private val editing: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val event = keyEvent.nativeKeyEvent
        val key = Key(event.keyCode)
        val isDown = event.action == AndroidKeyEvent.ACTION_DOWN
        val isUp = event.action == AndroidKeyEvent.ACTION_UP

        // Any of the three keys that confirm on a remote or keyboard counts as Enter.
        val isEnter = key == Key.DirectionCenter || key == Key.Enter || key == Key.NumPadEnter
        val arrowDown = when (key) {
            Key.DirectionDown -> FocusDirection.Down
            Key.DirectionUp -> FocusDirection.Up
            else -> null
        }
        val arrowHorizontal = when (key) {
            Key.DirectionRight -> FocusDirection.Right
            Key.DirectionLeft -> FocusDirection.Left
            else -> null
        }

        // Order matters: Enter is checked first, then vertical arrows, then horizontal arrows only
        // while not editing. Any other key returns false and goes to the field.
        return when {
            // D-Pad Enter over a field that isn't editing: start editing on key up; both down and
            // up are consumed.
            isEnter && !editing.value -> {
                // Editing turns on at release, and the press is consumed too, so the field never
                // sees a lone key down.
                if (isUp) editing.value = true
                true
            }
            // Without touch, vertical arrows move focus on key down and are consumed.
            arrowDown != null && !touch -> {
                if (isDown) focusManager.moveFocus(arrowDown)
                true
            }
            // With touch, vertical arrows are left to the default handling.
            arrowDown != null -> false
            // While editing, horizontal arrows fall through so the field can move its cursor.
            // Otherwise they move focus like the vertical ones.
            arrowHorizontal != null && !editing.value -> {
                if (isDown) focusManager.moveFocus(arrowHorizontal)
                true
            }
            else -> false
        }
    }
}
