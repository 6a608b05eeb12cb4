/*
 * Reports on a staged upgrade player, but only while that candidate is still stagedPlayer, so
 * callbacks from a replaced candidate are ignored. The first rendered frame marks it ready; an
 * error logs its label and cancels the startup quality ladder.
 */
package com.vellenix.plus

import android.os.SystemClock
import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class YoutubePlaybackControllerStartStagedUpgradeListener(
    private val candidate: ExoPlayer,
    private val labelOverride: String?,
    private val format: YoutubeInnerTube.YtVideoFormat?,
) : Player.Listener {
    override fun onRenderedFirstFrame() {
        if (candidate === YoutubePlaybackController.stagedPlayer) {
            YoutubePlaybackController.stagedFrameReady = true
            // stagedReadyAtMs stays 0 until the first frame, so later frames keep the first
            // timestamp.
            if (YoutubePlaybackController.stagedReadyAtMs == 0L) {
                YoutubePlaybackController.stagedReadyAtMs = SystemClock.elapsedRealtime()
            }
        }
    }

    override fun onPlayerError(
        error: PlaybackException,
    ) {
        if (candidate === YoutubePlaybackController.stagedPlayer) {
            val label =
                labelOverride
                    ?: format?.label
            Log.w(
                "YoutubeQuality",
                "Não foi possível preparar $label",
                error,
            )
            YoutubePlaybackController.cancelStartupQualityLadder()
            YoutubePlaybackController.notifyChanged()
        }
    }
}
