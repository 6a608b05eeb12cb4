/*
 * Key handler for a post-play button that supports a long-press action. It fires immediately on
 * the first menu-key down, or through LongPressKeyTracker for select keys. A shared
 * longPressTriggered flag is raised whenever the long press fires and lowered on the matching
 * release. That lets the release after a long press be consumed instead of reaching other
 * handlers. With no long-press callback, only the flag-clearing release branch can consume an
 * event.
 */
package com.sysalin.tv.ui.screens.player

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent

import com.sysalin.tv.ui.components.isSelectKey
import com.sysalin.tv.ui.util.LongPressKeyTracker

internal class PostPlayRecommendationButtonKeyHandler(
    private val onLongPress: (() -> Unit)?,
    private val longPressKeyTracker: LongPressKeyTracker,
    private val longPressTriggered: MutableState<Boolean>,
) : Function1<KeyEvent, Boolean> {
override fun invoke(event: KeyEvent): Boolean {
        return handleNativeKeyEvent(event.nativeKeyEvent)
    }

    fun handleNativeKeyEvent(event: NativeKeyEvent): Boolean {
        // Menu needs no hold time: the first down event (repeatCount 0) fires the action, and
        // auto-repeat downs are consumed without firing again.
        if (onLongPress != null && event.action == NativeKeyEvent.ACTION_DOWN &&
            event.keyCode == NativeKeyEvent.KEYCODE_MENU
        ) {
            if (event.repeatCount == 0) {
                longPressTriggered.value = true
                onLongPress.invoke()
            }
            return true
        }

        // Select keys are timed by the tracker. It calls the lambda once the hold qualifies, and
        // its result decides whether this event is consumed here.
        if (onLongPress != null && longPressKeyTracker.handle(
                event,
                { keyCode -> isSelectKey(keyCode) },
                {
                    longPressTriggered.value = true
                    onLongPress()
                },
            )
        ) {
            // A release the tracker consumed ends the press, so the flag is cleared for the next
            // one.
            if (event.action == NativeKeyEvent.ACTION_UP) {
                longPressTriggered.value = false
            }
            return true
        }

        // Catches a select or menu release the tracker did not consume after a long press fired,
        // such as the menu release; it is consumed and the flag reset.
        if (event.action == NativeKeyEvent.ACTION_UP &&
            longPressTriggered.value &&
            isSelectOrMenuKey(event.keyCode)
        ) {
            longPressTriggered.value = false
            return true
        }

        return false
    }
}
