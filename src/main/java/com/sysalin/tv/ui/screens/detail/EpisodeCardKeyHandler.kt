/*
 * Turns key events on an episode card into long-press actions, sharing a MutableState flag that
 * records whether a long press fired. A menu key-down fires onLongPress at once. Select keys go
 * through LongPressKeyTracker, whose callback sets the flag and then runs the action. The flag
 * lets the later key-up be consumed rather than passed on.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.ui.components.isSelectKey
import com.sysalin.tv.ui.util.LongPressKeyTracker

// Key handler of an episode card: the menu key or a long select press triggers onLongPress.
internal class EpisodeCardKeyHandler(
    private val onLongPress: () -> Unit,
    private val longPressKeyTracker: LongPressKeyTracker,
    private val longPressTriggered: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {

    companion object {
        @JvmStatic
        fun runLongPress(state: MutableState<Boolean>, action: () -> Unit) {
            onLongPressAction(action, state)
        }

        @JvmStatic
        private fun onLongPressAction(action: () -> Unit, state: MutableState<Boolean>) {
            setLongPressTriggered(state, true)
            action()
        }
    }

    override fun invoke(keyEvent: KeyEvent): Boolean = handleKeyEvent(keyEvent.nativeKeyEvent)

    fun handleKeyEvent(keyEvent: android.view.KeyEvent): Boolean {
        val keyCode = keyEvent.keyCode
        // One menu press opens the long-press action immediately.
        if (keyEvent.action == android.view.KeyEvent.ACTION_DOWN && keyCode == android.view.KeyEvent.KEYCODE_MENU) {
            setLongPressTriggered(longPressTriggered, true)
            onLongPress()
            return true
        }
        if (
            longPressKeyTracker.handle(
                keyEvent,
                ::isSelectKey,
                { runLongPress(longPressTriggered, onLongPress) },
            )
        ) {
            // The tracker consumed the gesture, so the flag resets once the key is released.
            if (keyEvent.action == android.view.KeyEvent.ACTION_UP) {
                setLongPressTriggered(longPressTriggered, false)
            }
            return true
        }
        // Only a key-up that follows a triggered long press is swallowed. Every other event
        // returns false so that other handlers receive it.
        if (keyEvent.action != android.view.KeyEvent.ACTION_UP || !getLongPressTriggered(longPressTriggered)) return false
        // A menu or select release clears the flag and is consumed. A release of any other key
        // leaves the flag set and returns false.
        if (!isSelectKey(keyCode) && keyCode != android.view.KeyEvent.KEYCODE_MENU) return false
        setLongPressTriggered(longPressTriggered, false)
        return true
    }
}
