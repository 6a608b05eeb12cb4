/*
 * Handles one configured Android key code: a press calls onMoveLeft and is consumed. A different
 * key code returns false at once, so other handlers still receive it.
 */
package com.sysalin.tv.ui.screens.player

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent

internal class MoveLeftKeyHandler2(
    private val moveLeftKey: Int,
    private val onMoveLeft: () -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        if (native.keyCode != moveLeftKey) return false
        // Only down and up are claimed; any other action for the matching key returns false.
        return when (native.action) {
            AndroidKeyEvent.ACTION_DOWN -> {
                onMoveLeft()
                true
            }
            // The matching key-up is consumed as well so it doesn't reach other handlers.
            AndroidKeyEvent.ACTION_UP -> true
            else -> false
        }
    }
}
