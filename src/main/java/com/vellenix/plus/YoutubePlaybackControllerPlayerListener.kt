/*
 * Passes the events of the active video player on to the state held by YoutubePlaybackController.
 * Play and suppression changes set the retained audio player's playWhenReady. READY clears
 * loading, aligns the retained player's position and schedules the startup quality steps, and
 * ENDED moves to the next video. A player error first tries to promote the retained audio player
 * to the active player, then to restart a failed quick preview, then to resolve the video once
 * more, and only then shows an error text. When it swaps players, the error path moves
 * activePlayerListener from the failed player onto the promoted one.
 */
package com.vellenix.plus

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import com.vellenix.plus.taste.MediaTaste
import com.vellenix.plus.taste.TasteDomain
import kotlin.math.abs

internal class YoutubePlaybackControllerPlayerListener(
    private val app: Context?,
) : Player.Listener {

    override fun onIsPlayingChanged(
        isPlaying: Boolean,
    ) {
        MediaTaste.playing(
            TasteDomain.VIDEO,
            isPlaying,
        )
        YoutubePlaybackController.notifyChanged()
        // app is force-unwrapped here and in the other refresh calls, so the listener must be
        // built with a non-null Context or these callbacks throw.
        YoutubeAudioService.refresh(app!!)
    }

    override fun onEvents(
        player: Player,
        events: Player.Events,
    ) {
        // The muted video player holds the audio focus: the retained audio player pauses and
        // resumes with it when a call or another app's sound takes the focus and gives it back.
        if (
            events.containsAny(
                Player.EVENT_PLAY_WHEN_READY_CHANGED,
                Player.EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED,
            )
        ) {
            YoutubePlaybackController.retainedAudioPlayer?.playWhenReady =
                player.playWhenReady &&
                player.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE
        }
    }

    override fun onPlaybackStateChanged(
        state: Int,
    ) {
        // Buffering pauses the retained audio only when no staged player exists; while one is
        // staged, the audio's playWhenReady is left as it is.
        if (
            state == Player.STATE_BUFFERING &&
            YoutubePlaybackController.stagedPlayer == null
        ) {
            YoutubePlaybackController.retainedAudioPlayer?.playWhenReady =
                false
        }
        if (state == Player.STATE_READY) {
            YoutubePlaybackController.loading = false
            val retainedPlayer = YoutubePlaybackController.retainedAudioPlayer
            if (retainedPlayer != null) {
                // A missing active player counts as position 0.
                val currentPosition =
                    YoutubePlaybackController.player?.currentPosition ?: 0L
                // Keep the retained audio player in step with the active player.
                if (
                    abs(
                        retainedPlayer.currentPosition - currentPosition,
                    ) > 250L
                ) {
                    // A seek that throws is swallowed and the playWhenReady update below still
                    // runs. Example: retained at 10300 ms and active at 10000 ms differ by 300 >
                    // 250, so the retained player seeks to 10000.
                    runCatching {
                        retainedPlayer.seekTo(
                            currentPosition,
                        )
                    }
                }
                // It plays only while the video player may: ready again during a call, both stay paused.
                retainedPlayer.playWhenReady = YoutubePlaybackController.player?.let {
                    it.playWhenReady && it.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE
                } == true
            }
            // Once the ladder index has reached the number of targets (index 3 with 3 targets),
            // startup quality mode ends; both schedule calls below run on every READY either way.
            if (
                YoutubePlaybackController.startupQualityIndex >=
                YoutubePlaybackController.startupQualityTargets.size
            ) {
                YoutubePlaybackController.startupQualityModeActive = false
            }
            YoutubePlaybackController.scheduleStartupQualityStep()
            YoutubePlaybackController.scheduleHlsStartupQuality()
            // The startup boost ends only when the full source is committed, neither the quality
            // ladder nor the HLS startup is active, and no staged player is pending.
            if (
                YoutubePlaybackController.fullSourceCommitted &&
                !YoutubePlaybackController.startupQualityModeActive &&
                !YoutubePlaybackController.hlsStartupActive &&
                YoutubePlaybackController.stagedPlayer == null
            ) {
                YoutubePlaybackController.endStartupBoost()
            }
        }
        if (
            state == Player.STATE_ENDED
        ) {
            YoutubePlaybackController.retainedAudioPlayer?.playWhenReady =
                false
            // While the next video resolves the player still holds the one left: its end does not skip that video.
            if (
                YoutubePlaybackController.playback != null &&
                YoutubePlaybackController.hasNext()
            ) {
                YoutubePlaybackController.next(app!!)
            } else {
                YoutubePlaybackController.notifyChanged()
            }
        }
        // Runs for every state, so an ENDED with no next video notifies twice.
        YoutubePlaybackController.notifyChanged()
        YoutubeAudioService.refresh(app!!)
    }

    override fun onPlayerError(
        error: PlaybackException,
    ) {
        // While the next video resolves the player still holds the one left: its error is not this video's failure.
        if (YoutubePlaybackController.playback == null) return
        // A retained player that has its own error or sits in IDLE is released before the fallback
        // below reads retainedAudioPlayer again.
        val failedRetained = YoutubePlaybackController.retainedAudioPlayer
        if (
            failedRetained != null &&
            (
                failedRetained.playerError != null ||
                    failedRetained.playbackState ==
                    Player.STATE_IDLE
                )
        ) {
            YoutubePlaybackController.releaseRetainedAudio()
        }
        // Fall back to the retained player when one is still usable.
        val staged =
            YoutubePlaybackController.retainedAudioPlayer?.also {
                // Promotion swaps roles: the listener moves from the failed player to the retained
                // one, its selector re-enables video and becomes trackSelector, and it becomes
                // player with its own quality label.
                val failedPlayer = YoutubePlaybackController.player
                val listener =
                    YoutubePlaybackController.activePlayerListener
                if (listener != null) {
                    failedPlayer?.removeListener(
                        listener,
                    )
                    it.addListener(
                        listener,
                    )
                }
                // Clearing the disabled flag for video tracks lets the promoted player show video;
                // a setParameters that throws is ignored.
                YoutubePlaybackController.retainedAudioSelector?.let { selector ->
                    runCatching {
                        selector.setParameters(
                            selector.buildUponParameters()
                                .setTrackTypeDisabled(
                                    C.TRACK_TYPE_VIDEO,
                                    false,
                                ),
                        )
                    }
                    YoutubePlaybackController.trackSelector = selector
                }
                YoutubePlaybackController.retainedAudioSelector =
                    null
                // The retained player left the audio focus to the failed one; it takes it back.
                it.setAudioAttributes(AudioAttributes.DEFAULT, true)
                YoutubePlaybackController.player = it
                YoutubePlaybackController.retainedAudioPlayer =
                    null
                YoutubePlaybackController.qualityLabel =
                    YoutubePlaybackController.retainedAudioQualityLabel
                YoutubePlaybackController.retainedAudioQualityLabel =
                    null
                // The failed player is released only after player already points at the retained
                // one.
                failedPlayer?.release()
                YoutubePlaybackController.loading = false
                YoutubePlaybackController.errorText = null
                YoutubePlaybackController.notifyChanged()
                // The media session moves onto the player that plays on (it answered for the released one).
                YoutubeAudioService.refresh(app!!)
            }
        // staged is non-null only when a retained player existed and was promoted, which ends the
        // error handling.
        if (staged != null) return
        // A quick preview that fails before the full source is committed does not use up the
        // retry: the preview flag is cleared, the quick track parameters are restored, the player
        // is stopped and loading is set again.
        if (
            YoutubePlaybackController.quickPreviewStarted &&
            !YoutubePlaybackController.fullSourceCommitted
        ) {
            YoutubePlaybackController.quickPreviewStarted = false
            YoutubePlaybackController.restoreQuickTrackParameters()
            YoutubePlaybackController.player?.stop()
            YoutubePlaybackController.loading = true
            YoutubePlaybackController.notifyChanged()
            return
        }
        // From here the ladder is cancelled and skipped on the next start. A first failure saves
        // the position and resolves again; a second, with retried already true, ends loading with
        // an error text and ends the startup boost.
        YoutubePlaybackController.cancelStartupQualityLadder()
        YoutubePlaybackController.skipStartupLadderOnce = true
        if (!YoutubePlaybackController.retried) {
            YoutubePlaybackController.retried = true
            YoutubePlaybackController.pendingPositionMs =
                YoutubePlaybackController.positionMs()
            YoutubePlaybackController.resolveAndPlay(app!!)
        } else {
            YoutubePlaybackController.loading = false
            YoutubePlaybackController.errorText =
                "Falha na reprodução deste vídeo."
            YoutubePlaybackController.endStartupBoost()
            YoutubePlaybackController.notifyChanged()
        }
    }

    override fun onTracksChanged(
        tracks: Tracks,
    ) {
        // The label comes from the tracks only while no format itag is known. Example: a selected
        // video track with height 720 gives "720p"; unselected tracks or height 0 are skipped, and
        // with none found the label stays as it was.
        if (YoutubePlaybackController.currentFormatItag == null) {
            // Label the quality from the first selected video track with a known height.
            tracks.groups
                .filter {
                    it.type ==
                        C.TRACK_TYPE_VIDEO
                }
                .firstNotNullOfOrNull { group ->
                    (0 until group.length).firstNotNullOfOrNull {
                            index ->
                        val height =
                            group.getTrackFormat(index).height
                        if (
                            group.isTrackSelected(index) &&
                            height > 0
                        ) {
                            height
                        } else null
                    }
                }?.let {
                    YoutubePlaybackController.qualityLabel = "${it}p"
                }
        }
        YoutubePlaybackController.notifyChanged()
    }
}
