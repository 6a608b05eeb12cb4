package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * [Player.Listener] that fires the trailer's `onEnded` callback when the
 * player transitions to `STATE_ENDED` while it was actively playing, and
 * on a rendered first frame sets [hasRenderedFirstFrame] and fires the
 * `onFirstFrameRendered` callback. `isPlaying` and both callbacks are read
 * through [State] references.
 */
internal class TrailerPlayerListener(
    private val player: ExoPlayer,
    private val currentIsPlaying: State<Boolean>,
    private val currentOnEnded: State<() -> Unit>,
    private val hasRenderedFirstFrame: MutableState<Boolean>,
    private val currentOnFirstFrameRendered: State<() -> Unit>,
) : Player.Listener {
    /**
     * Only fires onEnded when the end is reached while the UI still considers the trailer playing
     * and playWhenReady is set, so a paused or stopped player never triggers it.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED && currentIsPlaying.value && player.playWhenReady) {
            // The callback is read from the State at call time, so a recomposed caller's newest
            // lambda runs, not the one captured when the listener was created.
            currentOnEnded.value.invoke()
        }
    }

    override fun onRenderedFirstFrame() {
        // The flag is set before the callback so code inside it already sees true.
        hasRenderedFirstFrame.value = true
        currentOnFirstFrameRendered.value.invoke()
    }
}
