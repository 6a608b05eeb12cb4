/*
 * Stops device tracking when the effect is disposed by unregistering the listener from the
 * optional InputManager and clearing the main Handler.
 */
package com.sysalin.tv.ui.screens.iptv

import android.hardware.input.InputManager
import android.os.Handler

import androidx.compose.runtime.DisposableEffectResult

/*
 * Remove o listener de dispositivos e cancela os callbacks pendentes.
 */
class InputListenerDisposeEffect(private val inputManager: InputManager?, private val listener: RetroPlayerInputDeviceListener, private val main: android.os.Handler) : DisposableEffectResult {
    override fun dispose() {
        inputManager?.unregisterInputDeviceListener(listener)
        // A null token removes every pending callback and message on this Handler, including
        // delayed work.
        main.removeCallbacksAndMessages(null)
    }
}
