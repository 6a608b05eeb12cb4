package com.vellenix.plus

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import androidx.media3.session.MediaSessionService

/**
 * Keeps YouTube playback alive behind the screens: a media session over the
 * [YoutubePlaybackController] player, whose notification lets the user pause or
 * skip and tapping it reopens the player.
 */
class YoutubeAudioService : MediaSessionService() {

    private var session: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        attach()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Nothing left to play: the service ends instead of showing an empty notification.
        if (!YoutubePlaybackController.shouldKeepService()) {
            stopSelf()
            return START_NOT_STICKY
        }
        attach()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    /** Swiping the app away ends playback unless it is playing and background audio is allowed. */
    override fun onTaskRemoved(rootIntent: Intent?) {
        if (!YoutubePlaybackController.isPlaying() || !YoutubeBackgroundSetting.isEnabled(this)) {
            YoutubePlaybackController.releaseQuietly()
            stopSelf()
        }
    }

    override fun onDestroy() {
        session?.let {
            removeSession(it)
            it.release()
        }
        session = null
        super.onDestroy()
    }

    /** Puts the session on the controller's current player (it changes when the controller builds a new one). */
    private fun attach() {
        val player = YoutubePlaybackController.currentPlayer() ?: return
        val current = session
        if (current != null && (current.player as? ForwardingPlayer)?.wrappedPlayer === player) return
        current?.let {
            removeSession(it)
            it.release()
        }
        // The notification reopens the player screen on the running playback; a screen already shown
        // takes it as a new intent (recreated, its onStop would end playback with background audio off).
        val screen = if (PhoneUiPolicy.isPhone(this)) YoutubeMobilePlayerActivity::class.java
        else YoutubePlayerActivity::class.java
        val open = Intent(this, screen)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("youtube_attach_only", true)
        session = MediaSession.Builder(this, ControllerPlayer(player, applicationContext))
            .setId("youtube")
            .setSessionActivity(
                PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
            .build()
            .also { addSession(it) }
    }

    /**
     * The session's player: play, pause and seeks from the notification go through the
     * controller, which keeps a retained audio player (after a video-only quality swap the
     * shown player is muted) in step; skips move along the controller's queue (the player
     * itself holds only the current video). Its title and channel are the current video's (the
     * player's items carry only their streams), which the notification shows.
     */
    private class ControllerPlayer(player: ExoPlayer, private val context: Context) : ForwardingPlayer(player) {
        override fun play() = YoutubePlaybackController.resume()
        override fun pause() = YoutubePlaybackController.pause()
        override fun setPlayWhenReady(playWhenReady: Boolean) {
            if (playWhenReady) YoutubePlaybackController.resume() else YoutubePlaybackController.pause()
        }
        override fun seekTo(positionMs: Long) = YoutubePlaybackController.seekTo(positionMs)
        override fun getAvailableCommands(): Player.Commands = super.getAvailableCommands().buildUpon()
            .addAll(Player.COMMAND_SEEK_TO_NEXT, Player.COMMAND_SEEK_TO_PREVIOUS,
                Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM, Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
            .build()
        override fun isCommandAvailable(command: Int): Boolean = availableCommands.contains(command)
        override fun seekToNext() = YoutubePlaybackController.next(context)
        override fun seekToNextMediaItem() = YoutubePlaybackController.next(context)
        override fun seekToPrevious() = YoutubePlaybackController.previous(context)
        override fun seekToPreviousMediaItem() = YoutubePlaybackController.previous(context)
        override fun getMediaMetadata(): MediaMetadata = YoutubePlaybackController.current()?.let { track ->
            // As on the player screen, the resolved video's own title and channel come first.
            val playback = YoutubePlaybackController.playback
            MediaMetadata.Builder().setTitle(playback?.title?.ifBlank { null } ?: track.title)
                .setArtist(playback?.channel?.ifBlank { null } ?: track.channel).build()
        } ?: super.getMediaMetadata()
    }

    companion object {
        fun start(context: Context) {
            runCatching { context.startService(Intent(context, YoutubeAudioService::class.java)) }
        }

        fun stop(context: Context) {
            runCatching { context.stopService(Intent(context, YoutubeAudioService::class.java)) }
        }

        /** Brings the service in line with the controller: running while there is playback, gone otherwise. */
        fun refresh(context: Context) {
            if (YoutubePlaybackController.shouldKeepService()) start(context) else stop(context)
        }
    }
}
