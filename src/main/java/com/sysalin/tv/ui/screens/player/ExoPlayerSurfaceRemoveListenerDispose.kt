/*
 * Runs the removal lambda it was given when the effect is disposed.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult

class ExoPlayerSurfaceRemoveListenerDispose(
    private val removeListener: () -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        removeListener()
    }
}
