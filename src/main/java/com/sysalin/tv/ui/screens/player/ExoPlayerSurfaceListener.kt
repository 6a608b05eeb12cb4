/*
 * Reacts to ExoPlayer callbacks by re-syncing the surface layout and re-applying subtitle style on
 * the PlayerView. Each action is posted to the view, and the State holders are read when the
 * posted block runs, so the newest settings apply.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.State
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.ui.PlayerView
import com.sysalin.tv.data.local.SubtitleStyleSettings

class ExoPlayerSurfaceListener(
    private val controller: PlayerRuntimeController,
    private val playerView: PlayerView,
    private val latestTunnelingEnabled: State<Boolean>,
    private val latestTunneledSurfaceFill: State<Boolean>,
    private val latestAspectMode: State<Int>,
    private val latestSubtitleStyle: State<SubtitleStyleSettings>,
    private val latestSubtitleLiftPx: State<Int>
) : Player.Listener {
    /**
     * Lays out the surface again once the first frame renders, using the current tunneling, fill
     * and aspect settings.
     */
    override fun onRenderedFirstFrame() {
        playerView.post {
            playerView.syncExoSurfaceLayout(
                isTunnelingEnabled = latestTunnelingEnabled.value,
                tunneledSurfaceFill = latestTunneledSurfaceFill.value,
                aspectMode = latestAspectMode.value
            )
        }
    }

    /**
     * Forces subtitle styling again after a track change, with the current style and lift in
     * pixels.
     */
    override fun onTracksChanged(tracks: Tracks) {
        playerView.post {
            playerView.applySubtitleStyleIfNeeded(
                settings = latestSubtitleStyle.value,
                liftPx = latestSubtitleLiftPx.value,
                force = true
            )
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Display aspect ratio including pixel aspect; 0 when the size is not known yet.
        controller.videoAspectRatio = if (videoSize.width > 0 && videoSize.height > 0) {
            // For example, 1440x1080 with a pixel ratio of 4/3 gives 1440 × 1.333 / 1080 ≈ 1.78.
            videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
        } else {
            0f
        }
        // The aspect ratio is stored before the layout sync is posted.
        playerView.post {
            playerView.syncExoSurfaceLayout(
                isTunnelingEnabled = latestTunnelingEnabled.value,
                tunneledSurfaceFill = latestTunneledSurfaceFill.value,
                aspectMode = latestAspectMode.value
            )
        }
    }
}
