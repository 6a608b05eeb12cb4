package com.sysalin.tv.ui.screens.profile

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent

import com.sysalin.tv.ui.util.LongPressKeyTracker

/**
 * Returns true when the event is consumed. The flag must be cleared on key release so the next
 * press is not swallowed.
 */
internal fun profileCardKeyHandler(
    longPressKeyTracker: LongPressKeyTracker,
    longPressTriggered: MutableState<Boolean>,
    onLongPress: () -> Unit
): (KeyEvent) -> Boolean = keyHandler@{ keyEvent ->
    val event = keyEvent.nativeKeyEvent

    // A fresh press of a select key starts a new gesture: a long press whose release went to the menu it opened (the
    // focus had moved there) leaves no release to swallow.
    if (event.action == AndroidKeyEvent.ACTION_DOWN && event.repeatCount == 0 && isProfileSelectKey(event.keyCode)) {
        longPressTriggered.value = false
    }

    // The menu key acts as an immediate long press.
    if (event.action == AndroidKeyEvent.ACTION_DOWN && event.keyCode == AndroidKeyEvent.KEYCODE_MENU) {
        // Set before the callback so the matching menu key release is swallowed below.
        longPressTriggered.value = true
        onLongPress()
        return@keyHandler true
    }

    if (longPressKeyTracker.handle(
            event = event,
            isLongPressKey = ::isProfileSelectKey,
            onLongPress = {
                longPressTriggered.value = true
                onLongPress()
            }
        )
    ) {
        // The tracker consumed the release itself, so the flag is cleared here instead of in the
        // swallow branch.
        if (event.action == AndroidKeyEvent.ACTION_UP) {
            longPressTriggered.value = false
        }
        return@keyHandler true
    }

    // Swallow the key release that follows a triggered long press.
    if (event.action == AndroidKeyEvent.ACTION_UP && longPressTriggered.value &&
        (isProfileSelectKey(event.keyCode) || event.keyCode == AndroidKeyEvent.KEYCODE_MENU)
    ) {
        // Clearing here keeps only one release swallowed per long press.
        longPressTriggered.value = false
        return@keyHandler true
    }

    false
}
