/*
 * Key predicate that is true only for a DPAD_CENTER press, checked on the native Android event.
 * Releases and every other key give false.
 */
package com.sysalin.tv.ui.screens.settings

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent

internal object StreamRegexKeyFilter : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        return event.nativeKeyEvent.keyCode ==
            AndroidKeyEvent.KEYCODE_DPAD_CENTER &&
            event.nativeKeyEvent.action ==
            AndroidKeyEvent.ACTION_DOWN
    }
}
