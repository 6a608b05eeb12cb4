package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class LivePlayersDisposable(
    private val players: List<ExoPlayer>,
    private val listeners: List<Player.Listener>,
    /** Holds a player that was handed back elsewhere; that one isn't released here. */
    private val handedBack: Array<ExoPlayer?>,
) : DisposableEffectResult {
    override fun dispose() {
        // Each listener is paired by index with its player, so the two lists must stay the same
        // order and length.
        players.forEachIndexed { i, p -> p.removeListener(listeners[i]) }
        players.forEach { if (it !== handedBack[0]) it.release() }
    }
}
