/*
 * Preview key handler for one season tab. It turns Menu presses, and long presses of a select key,
 * into the long-press callback. It also consumes the key-up that ends such a press, so the Card
 * never sees that release.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.ui.components.isSelectKey
import com.sysalin.tv.ui.util.LongPressKeyTracker

internal class SeasonTabsKeyHandler(
    private val onSeasonLongPress: (Int) -> Unit,
    private val season: Int,
    private val longPressKeyTracker: LongPressKeyTracker,
    private val longPressTriggered: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(key: KeyEvent): Boolean {
        val nativeKeyEvent = key.nativeKeyEvent
        // Menu acts on key-down alone. Repeat count is not checked, so every ACTION_DOWN,
        // including repeats, sets the flag and fires the callback.
        if (nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN &&
            nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_MENU
        ) {
            longPressTriggered.value = true
            onSeasonLongPress(season)
            return true
        }
        if (longPressKeyTracker.handle(
                nativeKeyEvent,
                ::isSelectKey,
                SeasonTabsLongPressAction(
                    onSeasonLongPress = onSeasonLongPress,
                    season = season,
                    longPressTriggered = longPressTriggered,
                ),
            )
        ) {
            // When the tracker consumes a key-up, the Card never receives it, so the flag is
            // cleared here instead of by the click handler.
            if (nativeKeyEvent.action == android.view.KeyEvent.ACTION_UP) {
                longPressTriggered.value = false
            }
            return true
        }
        // After a long press, the release of select or Menu is consumed and the flag is reset for
        // the next press. Any other key falls through unhandled.
        if (nativeKeyEvent.action == android.view.KeyEvent.ACTION_UP &&
            longPressTriggered.value &&
            (isSelectKey(nativeKeyEvent.keyCode) || nativeKeyEvent.keyCode == android.view.KeyEvent.KEYCODE_MENU)
        ) {
            longPressTriggered.value = false
            return true
        }
        return false
    }
}
