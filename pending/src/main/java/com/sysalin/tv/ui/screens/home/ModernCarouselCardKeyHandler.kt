/*
 * Handles key events for a carousel card, turning a Menu press or a long press on a select key
 * into onLongPress without also letting the release act as a click. Returning true consumes the
 * event. The shared longPressTriggered state links the key-down that starts a long press to the
 * key-up that ends it.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.ui.util.LongPressKeyTracker
import android.view.KeyEvent as AndroidKeyEvent

internal class ModernCarouselCardKeyHandler(
    private val focusedPosterBackdropExpandEnabled: Boolean,
    private val onBackdropInteraction: () -> Unit,
    private val onLongPress: () -> Unit,
    private val longPressKeyTracker: LongPressKeyTracker,
    private val longPressTriggered: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        if (native.action == AndroidKeyEvent.ACTION_DOWN) {
            val key = Key(native.keyCode)
            // Any key-down for which shouldResetBackdropTimer holds reports an interaction, even
            // one that is then consumed below.
            if (focusedPosterBackdropExpandEnabled && shouldResetBackdropTimer(key)) {
                onBackdropInteraction()
            }
            // Menu acts as an instant long press on key-down, and the flag is set so its key-up is
            // swallowed further down.
            if (native.keyCode == AndroidKeyEvent.KEYCODE_MENU) {
                longPressTriggered.value = true
                onLongPress()
                return true
            }
        }
        if (longPressKeyTracker.handle(
                native,
                ::isSelectKey
            ) {
                longPressTriggered.value = true
                onLongPress()
            }
        ) {
            // Clearing the flag on a consumed key-up keeps it from swallowing a later, unrelated
            // select release.
            if (native.action == AndroidKeyEvent.ACTION_UP) {
                longPressTriggered.value = false
            }
            return true
        }
        // Swallow the key-up that ends a long press so it does not also act as a click.
        if (native.action == AndroidKeyEvent.ACTION_UP &&
            longPressTriggered.value &&
            (isSelectKey(native.keyCode) || native.keyCode == AndroidKeyEvent.KEYCODE_MENU)
        ) {
            longPressTriggered.value = false
            return true
        }
        return false
    }
}
