/*
 * Handles key events for API key entry: D-pad center, Enter and numpad Enter call submit and
 * consume the event when the key goes down.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.input.key.KeyEvent

internal class ApiKeySubmitKeyHandler(private val submit: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        // Only ACTION_DOWN matches, so key-up events return false and submit runs once per press.
        return when {
            // D-pad center press submits and is consumed.
            native.keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER && native.action == android.view.KeyEvent.ACTION_DOWN -> {
                submit()
                true
            }
            (native.keyCode == android.view.KeyEvent.KEYCODE_ENTER ||
                    native.keyCode == android.view.KeyEvent.KEYCODE_NUMPAD_ENTER) &&
                native.action == android.view.KeyEvent.ACTION_DOWN -> {
                submit()
                true
            }
            else -> false
        }
    }
}
