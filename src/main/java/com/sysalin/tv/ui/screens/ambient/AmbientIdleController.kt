/*
 * Holds the ambient screen's visible flag and last-input uptime as state flows, and filters remote
 * keys. Each key event counts as input. A key-down while ambient is showing hides it, and that
 * key's repeats and release are swallowed too.
 */
package com.sysalin.tv.ui.screens.ambient

import android.os.SystemClock
import android.view.KeyEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Tracks user inactivity and swallows the remote key press that dismisses ambient mode.
 */
class AmbientIdleController {
    private val _lastInteractionAt = MutableStateFlow(SystemClock.uptimeMillis())
    val lastInteractionAt: StateFlow<Long> = _lastInteractionAt.asStateFlow()

    private val _isShowing = MutableStateFlow(false)
    val isShowing: StateFlow<Boolean> = _isShowing.asStateFlow()

    /**
     * Key whose press dismissed ambient, cleared on that key's ACTION_UP.
     */
    private var swallowedKeyCode: Int? = null

    fun onInteraction() {
        _lastInteractionAt.value = SystemClock.uptimeMillis()
    }

    fun show() {
        _isShowing.value = true
    }

    fun dismiss() {
        _isShowing.value = false
        onInteraction()
    }

    /**
     * Returns true if the event should be consumed before normal navigation handling.
     */
    fun consumeKeyEvent(event: KeyEvent): Boolean {
        onInteraction()

        val keyCode = event.keyCode
        // When OK is held, the first DOWN dismisses, and the later repeats and the UP return true
        // here.
        if (swallowedKeyCode != null && keyCode == swallowedKeyCode &&
            (event.action == KeyEvent.ACTION_UP || event.repeatCount > 0)
        ) {
            if (event.action == KeyEvent.ACTION_UP) {
                swallowedKeyCode = null
            }
            return true
        }
        // Any other key, or a fresh non-repeat press, ends swallowing.
        swallowedKeyCode = null

        if (_isShowing.value && event.action == KeyEvent.ACTION_DOWN) {
            swallowedKeyCode = keyCode
            dismiss()
            return true
        }

        return false
    }
}
