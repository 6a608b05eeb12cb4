/*
 * Sets the shared progress-bar clearance back to zero pixels once the controls overlay's effect is
 * disposed.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableFloatState

class PlayerControlsOverlayClearanceDispose(
    private val progressBarClearancePx: MutableFloatState
) : DisposableEffectResult {
    override fun dispose() {
        progressBarClearancePx.floatValue = 0f
    }
}
