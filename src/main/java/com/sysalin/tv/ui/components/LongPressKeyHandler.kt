/*
 * Handles long presses from Compose key events. Key code 82 fires on press, select keys go through
 * LongPressKeyTracker, and longPressTriggered marks a release that is still to be consumed.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.ui.util.LongPressKeyTracker

internal class LongPressKeyHandler(
    private val onLongPress: () -> Unit,
    private val longPressKeyTracker: LongPressKeyTracker,
    private val longPressTriggered: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        return this.handleKeyEvent(keyEvent.nativeKeyEvent);
    }

    fun handleKeyEvent(event: android.view.KeyEvent): Boolean {
        // Action 0 is ACTION_DOWN. Setting the flag first lets the final check swallow the
        // matching release.
        if (event.getAction() == 0 && event.getKeyCode() == 82) {
            longPressTriggered.value = true;
            onLongPress.invoke();
            return true;
        }
        // When the tracker reports the event as handled, the event is consumed, and a release
        // clears the flag here without reaching the final check.
        if (longPressKeyTracker.handle(event, IsSelectKeyReference.INSTANCE) {
                longPressTriggered.value = true
                onLongPress.invoke()
            }) {
            if (event.getAction() == 1) {
                longPressTriggered.value = false;
            }
            return true;
        }
        // Otherwise, only an ACTION_UP of a select key or key 82 with the flag set is consumed.
        if (event.getAction() != 1 || !longPressTriggered.value || (!isSelectKey(event.getKeyCode()) && event.getKeyCode() != 82)) {
            return false;
        }
        longPressTriggered.value = false;
        return true;
    }
}
