/*
 * Shows video from the players YoutubePlaybackController reports, inside an aspect-ratio frame on
 * a black background that starts at 16:9 and follows the current player's video size. Each sync
 * reconciles its views with the controller's current and staging players. A staged player gets a
 * transparent TextureView so it can render ahead of time; when it becomes current, that texture is
 * made opaque and the old one is removed 180 ms later. A current player that was not staged
 * instead gets a new opaque texture at once. clear detaches both players and drops every view.
 */
package com.vellenix.plus

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.TextureView
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout

class YoutubeVideoSurface(context: Context) : FrameLayout(context) {
    /**
     * Used only for delayed removal of replaced textures; clear cancels anything pending.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val frame = AspectRatioFrameLayout(context).also {
        it.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        it.setAspectRatio(16f / 9f)
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }
    private var visibleTexture: TextureView? = null
    private var visiblePlayer: ExoPlayer? = null
    private var stagingTexture: TextureView? = null
    private var stagingPlayer: ExoPlayer? = null
    /**
     * Tracked apart from visiblePlayer so the size listener is moved only when the current player
     * changes.
     */
    private var sizedPlayer: ExoPlayer? = null
    private val sizeListener = object : Player.Listener {
        override fun onVideoSizeChanged(size: VideoSize) = applySize(size)
    }

    init {
        setBackgroundColor(0xFF000000.toInt())
    }

    fun sync() {
        val playback = YoutubePlaybackController
        val player = playback.currentPlayer()
        if (player == null) {
            clear()
            return
        }
        // The staged player became current: reveal its texture and drop the old one shortly after.
        if (player === stagingPlayer && stagingTexture != null) {
            val previous = visibleTexture
            stagingTexture?.alpha = 1f
            visibleTexture = stagingTexture
            visiblePlayer = player
            stagingTexture = null
            stagingPlayer = null
            previous?.let {
                // The delay lets the revealed texture take over before the old one goes; the
                // identity check skips removal if that view has become visible again.
                handler.postDelayed({ if (it !== visibleTexture) frame.removeView(it) }, 180L)
            }
        }
        // Covers the first sync and a current player that was never staged; the old texture is
        // dropped immediately.
        if (visiblePlayer !== player) {
            visibleTexture?.let { frame.removeView(it) }
            visibleTexture = newTexture(1f)
            player.setVideoTextureView(visibleTexture)
            visiblePlayer = player
        }
        if (sizedPlayer !== player) {
            sizedPlayer?.removeListener(sizeListener)
            player.addListener(sizeListener)
            sizedPlayer = player
            applySize(player.videoSize)
        }
        val staging = playback.stagingPlayer()
        // Any change, including to no staging player, discards the old staging texture first.
        if (staging !== stagingPlayer) {
            stagingTexture?.let { frame.removeView(it) }
            stagingTexture = null
            stagingPlayer = null
            if (staging != null) {
                // Hidden texture so the staged player can render before it is shown.
                stagingTexture = newTexture(0f)
                staging.setVideoTextureView(stagingTexture)
                stagingPlayer = staging
                // The controller is told only after the texture is attached.
                playback.stagingSurfaceReady(staging)
            }
        }
    }

    private fun newTexture(alphaValue: Float) = TextureView(context).also {
        it.alpha = alphaValue
        frame.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun applySize(size: VideoSize) {
        // An unknown size of zero leaves the current ratio in place.
        if (size.width > 0 && size.height > 0) {
            // For example, 1440x1080 with a pixel ratio of 4/3 gives 1920/1080, about 1.78.
            frame.setAspectRatio(size.width * size.pixelWidthHeightRatio / size.height)
        }
    }

    fun clear() {
        handler.removeCallbacksAndMessages(null)
        sizedPlayer?.removeListener(sizeListener)
        sizedPlayer = null
        // Errors while detaching are ignored so the rest of the teardown still runs.
        runCatching { visiblePlayer?.clearVideoTextureView(visibleTexture) }
        runCatching { stagingPlayer?.clearVideoTextureView(stagingTexture) }
        frame.removeAllViews()
        visibleTexture = null
        visiblePlayer = null
        stagingTexture = null
        stagingPlayer = null
    }
}
