/*
 * Unbinds the subtitle view and detaches the player from the PlayerView on disposal.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class ExoPlayerSurfaceSubtitleDispose(
    private val playerView: PlayerView,
    private val player: ExoPlayer,
    private val latestBindSubtitleView: State<(PlayerView?) -> Unit>
) : DisposableEffectResult {
    override fun dispose() {
        // The current bind callback receives null first, before the player is detached from the
        // view.
        latestBindSubtitleView.value(null)
        // Only detach if the view still belongs to this player.
        if (playerView.player === player) {
            playerView.player = null
        }
    }
}
