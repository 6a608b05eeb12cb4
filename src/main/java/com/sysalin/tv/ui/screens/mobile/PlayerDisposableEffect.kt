/*
 * On dispose, removes the video listener and then releases the player, unless the shared handedOff
 * flag shows the player was passed on.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerDisposableEffect(
    private val player: ExoPlayer,
    private val listener: LiveVideoListener,
    private val handedOff: BooleanArray
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        if (!handedOff[0]) {
            player.release()
        }
    }
}
