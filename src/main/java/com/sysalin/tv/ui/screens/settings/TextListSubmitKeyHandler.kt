package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.input.key.KeyEvent

/**
 * Handles key events for text list entry, calling submit on Enter or numpad Enter key-down. Unlike
 * the API key handler, D-pad center is not matched, so it returns false and is not consumed.
 */
internal class TextListSubmitKeyHandler(private val submit: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        return when {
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
