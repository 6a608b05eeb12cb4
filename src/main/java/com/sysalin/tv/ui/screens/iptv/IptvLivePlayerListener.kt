/*
 * Per-slot player listener. Playback-state and error callbacks update the shared loading, error
 * and info states only when this slot is the active one. First-frame and aspect-ratio updates are
 * always written into the lists at this slot's index.
 */
package com.sysalin.tv.ui.screens.iptv

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

class IptvLivePlayerListener(
    private val slot: Int,
    private val activeSlotState: State<Number>,
    private val player: ExoPlayer,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val firstFrame: SnapshotStateList<Boolean>,
    private val videoAspect: SnapshotStateList<Float>,
    private val showInfo: MutableState<Boolean>
) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        if (slot == activeSlotState.value.toInt()) {
            // An idle player that has an error does not count as loading, so the spinner is not
            // shown over the error message.
            loading.value =
                state == Player.STATE_BUFFERING ||
                    (state == Player.STATE_IDLE && player.playerError == null)
            if (state == Player.STATE_READY) error.value = null
            // When a live stream ends, the listener reconnects by seeking to the default position,
            // preparing again and playing.
            if (state == Player.STATE_ENDED) {
                Log.i("IptvLive", "stream terminou: reconectando")
                player.seekToDefaultPosition()
                player.prepare()
                player.play()
            }
        }
    }

    override fun onPlayerError(exception: PlaybackException) {
        // Errors from an inactive slot only stop that player.
        if (slot != activeSlotState.value.toInt()) {
            player.stop()
            return
        }
        loading.value = false
        // Bad HTTP status and decoding failures get specific messages, and every other error code
        // gets a generic one.
        val message = when (exception.errorCode) {
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> {
                "O servidor recusou este canal. Verifique sua conta."
            }
            PlaybackException.ERROR_CODE_DECODING_FAILED -> {
                "O formato deste canal n\u00e3o \u00e9 compat\u00edvel com a TV."
            }
            else -> {
                "Canal indispon\u00edvel. Escolha outro ou tente novamente."
            }
        }
        error.value =
            message
        showInfo.value = true
    }

    override fun onRenderedFirstFrame() {
        // The list must already hold an entry at this slot's index.
        firstFrame[slot] = true
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Zero dimensions are skipped, which avoids division by zero. For example, 1440x1080 with
        // a pixel ratio of 1.333 gives about 1.78.
        if (videoSize.width > 0 && videoSize.height > 0) {
            videoAspect[slot] =
                videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
        }
    }
}
