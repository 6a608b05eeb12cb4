/*
 * Consumes select-key events until a non-repeated select key-down arrives, then lets them pass.
 * The flag is held in the caller's MutableState and is only ever set to true here.
 */
package com.sysalin.tv.ui.screens.detail

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.ui.components.isSelectKey

internal class AcceptsSelectKeyHandler(
    private val acceptsSelectKey: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeEvent = keyEvent.nativeKeyEvent
        if (isSelectKey(nativeEvent.keyCode)) {
            // Select presses are consumed until a fresh key-down has been seen.
            if (nativeEvent.action == AndroidKeyEvent.ACTION_DOWN && nativeEvent.repeatCount == 0) {
                acceptsSelectKey.value = true
            }

            // Until the flag is set, select repeats and key-ups are reported as handled, so
            // nothing else acts on them. Other keys always return false.
            if (!acceptsSelectKey.value) {
                return true
            }
        }

        return false
    }
}
