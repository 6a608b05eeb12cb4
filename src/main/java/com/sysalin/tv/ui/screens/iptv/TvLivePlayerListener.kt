/*
 * Maps player events onto shared UI state: the buffering spinner, error text, video aspect ratio
 * and a reconnect counter. Errors and stream end raise reconnectRequests while autoRetries[0] is
 * below 3. This class only reads that count and resets it to 0 on the first rendered frame.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

internal class TvLivePlayerListener(
    private val autoRetries: IntArray,
    private val buffering: MutableState<Boolean>,
    private val reconnectRequests: MutableState<Int>,
    private val frameOnOwnSurface: BooleanArray,
    private val playError: MutableState<String?>,
    private val videoAspect: MutableState<Float>,
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // IDLE also counts as buffering while no error is shown, so the spinner stays up between
        // a stop and the next prepare.
        buffering.value = state == Player.STATE_BUFFERING ||
            (state == Player.STATE_IDLE && playError.value == null)
        // A live stream that ends is treated like a dropped connection and asks for a reconnect.
        if (state == Player.STATE_ENDED && autoRetries[0] < 3) {
            reconnectRequests.value = reconnectRequests.value + 1
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Reconnect automatically a few times before showing an error
        if (autoRetries[0] < 3) {
            reconnectRequests.value = reconnectRequests.value + 1
            return
        }
        buffering.value = false
        playError.value = "Não foi possível abrir este canal. Aperte OK para tentar de novo."
    }

    override fun onRenderedFirstFrame() {
        buffering.value = false
        playError.value = null
        autoRetries[0] = 0
        // frameOnOwnSurface[0] is set here and never cleared in this class.
        frameOnOwnSurface[0] = true
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (videoSize.width > 0 && videoSize.height > 0) {
            // For example, 1280x720 with a pixel ratio of 1.0 gives about 1.78. Zero sizes are
            // skipped to avoid dividing by zero.
            videoAspect.value = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
        }
    }
}
