package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

class LiveVideoListener(
    private val bufferingState: MutableState<Boolean>,
    private val playErrorState: MutableState<String?>,
    private val videoAspectState: MutableState<Float>
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // 2 = buffering, 1 = idle while no error is shown
        setBuffering(bufferingState, state == 2 || (state == 1 && playErrorState.value == null))
        // A stream that ended (4) is told as a failure, whose tap tries it again: it stayed black and silent, without a word.
        if (state == Player.STATE_ENDED) {
            setPlayError(playErrorState, "Não foi possível abrir este canal. Toque para tentar de novo.")
        }
    }

    /**
     * An error clears buffering so the spinner does not sit over the error message.
     */
    override fun onPlayerError(error: PlaybackException) {
        setBuffering(bufferingState, false)
        setPlayError(
            playErrorState,
            "Não foi possível abrir este canal. Toque para tentar de novo.",
        )
    }

    /**
     * The first rendered frame clears any earlier error, so a retry that succeeds hides the
     * message.
     */
    override fun onRenderedFirstFrame() {
        setBuffering(bufferingState, false)
        setPlayError(playErrorState, null)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Zero sizes are skipped so the aspect is never divided by zero. Example: 720x576 with
        // pixel ratio 16/15 gives 720*1.0667/576 ≈ 1.33.
        if (videoSize.width > 0 && videoSize.height > 0) {
            setVideoAspect(
                videoAspectState,
                videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height,
            )
        }
    }
}
