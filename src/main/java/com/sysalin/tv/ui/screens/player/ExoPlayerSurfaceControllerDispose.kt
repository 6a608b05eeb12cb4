/*
 * Clears the controller's ExoPlayer view reference on disposal, but only if it still points at
 * this view.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.ui.PlayerView

class ExoPlayerSurfaceControllerDispose(
    private val controller: PlayerRuntimeController,
    private val playerView: PlayerView
) : DisposableEffectResult {
    override fun dispose() {
        // The identity check stops an old effect from clearing a newer PlayerView that replaced
        // this one.
        if (controller.exoPlayerView === playerView) {
            controller.exoPlayerView = null
        }
    }
}
