/*
 * Key handler for the EPG area that consumes a left-arrow press to show the categories panel,
 * while other keys and key-ups return false and propagate.
 */
package com.sysalin.tv.ui.screens.iptv

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent

/** Left-arrow opens the categories panel and requests focus on it. */
class EpgKeyLambda(
    private val showCategories: MutableState<Boolean>,
    private val categoryFocusRequests: MutableState<Int>,
) : (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        if (it.nativeKeyEvent.action == AndroidKeyEvent.ACTION_DOWN &&
            it.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT
        ) {
            showCategories.value = true
            // The counter changes on every press, so a repeated request is still a new value.
            categoryFocusRequests.value++
            return true
        }
        return false
    }
}
