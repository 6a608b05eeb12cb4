package com.sysalin.tv.ui.util

import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Turns a held D-pad key into a long press. The first key-down passes through so the focused
 * element still sees a normal press; auto-repeats of a held key are consumed, and once the key has
 * been held for the long-press timeout [handle]'s callback fires once. The key-up that ends a
 * fired long press is consumed too, so it does not also act as a click.
 */
class LongPressKeyTracker(
    private val longPressTimeoutMs: Long = ViewConfiguration.getLongPressTimeout().toLong(),
) {
    private var trackedKeyCode: Int? = null
    private var longPressFired = false

    /** Returns true when the event was consumed by the long-press gesture. */
    fun handle(
        event: KeyEvent,
        isLongPressKey: (Int) -> Boolean,
        onLongPress: () -> Unit,
    ): Boolean {
        if (!isLongPressKey(event.keyCode)) return false
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                if (event.repeatCount == 0) {
                    // A fresh press starts a new gesture, whatever the previous one left behind.
                    trackedKeyCode = event.keyCode
                    longPressFired = false
                    return false
                }
                if (trackedKeyCode != event.keyCode) {
                    // Repeats of a press that began elsewhere (e.g. before this element had focus)
                    // are not ours to judge.
                    return false
                }
                if (!longPressFired &&
                    (event.isLongPress || event.eventTime - event.downTime >= longPressTimeoutMs)
                ) {
                    longPressFired = true
                    onLongPress()
                }
                return true
            }
            KeyEvent.ACTION_UP -> {
                val consumed = trackedKeyCode == event.keyCode && longPressFired
                trackedKeyCode = null
                longPressFired = false
                return consumed
            }
        }
        return false
    }
}

@Composable
fun rememberLongPressKeyTracker(): LongPressKeyTracker = remember { LongPressKeyTracker() }
