/*
 * Returned from a DisposableEffect; on disposal it calls
 * MusicPlaybackController.setNowPlayingOpen(false) to mark now-playing closed.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.DisposableEffectResult

import com.vellenix.plus.music.playback.MusicPlaybackController

class NowPlayingOpenDisposable : DisposableEffectResult {
    override fun dispose() {
        MusicPlaybackController.setNowPlayingOpen(false)
    }
}
