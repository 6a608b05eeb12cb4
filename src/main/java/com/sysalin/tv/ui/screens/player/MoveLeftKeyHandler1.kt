/*
 * Consumes one configured key: its press triggers onMoveLeft, and its release is swallowed too.
 */
package com.sysalin.tv.ui.screens.player

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent

private class MoveLeftKeyHandler1(
    private val moveLeftKey: Int,
    private val onMoveLeft: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        // moveLeftKey is compared with the Android key code from nativeKeyEvent, not with a
        // Compose Key value.
        if (native.keyCode == moveLeftKey) {
            when (native.action) {
                AndroidKeyEvent.ACTION_DOWN -> {
                    onMoveLeft()
                    return true
                }
                AndroidKeyEvent.ACTION_UP -> {
                    return true
                }
            }
        }
        // Reached for other key codes and for actions other than down and up, leaving those events
        // to other handlers.
        return false
    }
}
