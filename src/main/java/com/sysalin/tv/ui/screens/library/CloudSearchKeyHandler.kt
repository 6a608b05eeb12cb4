/*
 * Handles D-pad keys in the cloud search field. On up or down, it ends editing, hides the soft
 * keyboard if one is present, moves focus in that direction and consumes the event. All other keys
 * pass through unconsumed.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class CloudSearchKeyHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val editingDelegate: MutableState<Boolean>,
) : Function1<KeyEvent, Boolean> {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeEvent = event.nativeKeyEvent
        // Only key-down events are handled. Key-up returns false so it is never consumed twice.
        if (nativeEvent.action != android.view.KeyEvent.ACTION_DOWN) {
            return false
        }
        // Both vertical branches clear editingDelegate before moving focus, so editing ends even
        // when no focus target exists in that direction.
        return when (nativeEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                editingDelegate.value = false
                keyboardController?.hide()
                focusManager.moveFocus(FocusDirection.Down)
                true
            }
            android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                editingDelegate.value = false
                keyboardController?.hide()
                focusManager.moveFocus(FocusDirection.Up)
                true
            }
            else -> {
                false
            }
        }
    }
}
