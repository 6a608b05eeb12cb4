/*
 * Detaches the surface listener from the ExoPlayer when the owning Compose effect is disposed.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerSurfaceListenerDispose(
    private val player: ExoPlayer,
    private val listener: ExoPlayerSurfaceListener
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
