/*
 * Decides whether a card consumes a remote key event. It bumps an interaction counter on
 * qualifying presses and fires the long-press callback on Menu or on a tracked long press.
 * longPressTriggered links that press to its later release, so the release is consumed as well.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.ui.util.LongPressKeyTracker

internal class ContentCardKeyHandler(
    private val effectiveExpandEnabled: Boolean,
    private val onLongPress: (() -> Unit)?,
    private val longPressKeyTracker: LongPressKeyTracker,
    private val isFocused: MutableState<Boolean>,
    private val interactionNonce: MutableIntState,
    private val longPressTriggered: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = handleKeyEvent(event.nativeKeyEvent)

    fun handleKeyEvent(keyEvent: android.view.KeyEvent): Boolean {
        if (keyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
            if (effectiveExpandEnabled &&
                isFocused.value &&
                shouldResetBackdropTimer(keyEvent)
            ) {
                interactionNonce.intValue = interactionNonce.intValue + 1
            }
            // Menu fires the callback on every ACTION_DOWN, including repeats, without any
            // long-press timing.
            if (onLongPress != null && keyEvent.keyCode == android.view.KeyEvent.KEYCODE_MENU) {
                longPressTriggered.value = true
                onLongPress.invoke()
                return true
            }
        }
        // When onLongPress is null the tracker is never consulted, so select keys are not tracked.
        if (onLongPress != null && longPressKeyTracker.handle(
                event = keyEvent,
                isLongPressKey = ::isSelectKey,
                onLongPress = {
                    longPressTriggered.value = true
                    onLongPress()
                },
            )
        ) {
            if (keyEvent.action == android.view.KeyEvent.ACTION_UP) {
                longPressTriggered.value = false
            }
            return true
        }
        // Example: a Menu press sets the flag and is consumed. If the tracker does not claim the
        // Menu release, this branch clears the flag and consumes the release too, so it never
        // reaches other handlers.
        if (keyEvent.action == android.view.KeyEvent.ACTION_UP &&
            longPressTriggered.value &&
            (isSelectKey(keyEvent.keyCode) ||
                keyEvent.keyCode == android.view.KeyEvent.KEYCODE_MENU)
        ) {
            longPressTriggered.value = false
            return true
        }
        return false
    }
}
