package com.vellenix.plus.music.playback

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.vellenix.plus.music.data.model.Song

/**
 * Media3 session service that exposes the player of [MusicPlaybackController]
 * as a media session with queue controls.
 */
class MusicPlaybackService : MediaSessionService() {

    private var session: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        attach()
    }

    /** Started again by the system after the process ended, the service had no song: the first one played brings its session. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (session == null) attach()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun attach() {
        // With no current player the session is not built yet, so onGetSession returns null and
        // controllers cannot connect.
        val player = MusicPlaybackController.currentPlayer() ?: return
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        val sessionActivity = launch?.let {
            // FLAG_IMMUTABLE is required for PendingIntents on recent Android targets;
            // UPDATE_CURRENT refreshes extras on the reused request code 0.
            PendingIntent.getActivity(
                this,
                0,
                it,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }
        session = MediaSession.Builder(this, QueuePlayer(player))
            .setId("music")
            .apply {
                if (sessionActivity != null) {
                    setSessionActivity(sessionActivity)
                }
            }
            .build()
            .also { addSession(it) }
    }

    /**
     * The session is released before the superclass teardown and cleared so onGetSession cannot
     * return a released session.
     */
    override fun onDestroy() {
        session?.release()
        session = null
        super.onDestroy()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? {
        return session
    }

    /**
     * Paused or idle playback ends the service when the task is swiped away; active playback keeps
     * it running.
     */
    override fun onTaskRemoved(rootIntent: android.content.Intent?) {
        val player = session?.player
        if (player?.playWhenReady != true) {
            stopSelf()
        }
    }

    /**
     * Wrapper that preserves queueing semantics expected by media controls (next/previous),
     * while still driving our app's queue state through [MusicPlaybackController].
     */
    class QueuePlayer(player: ExoPlayer) : ForwardingPlayer(player) {
        /**
         * Skip commands are advertised even when the wrapped player's own playlist has no
         * neighbours.
         */
        override fun getAvailableCommands(): Player.Commands {
            return super.getAvailableCommands()
                .buildUpon()
                .add(Player.COMMAND_SEEK_TO_NEXT)
                .add(Player.COMMAND_SEEK_TO_PREVIOUS)
                .add(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
                .add(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
                .build()
        }

        override fun isCommandAvailable(command: Int): Boolean {
            return when (command) {
                Player.COMMAND_SEEK_TO_NEXT,
                Player.COMMAND_SEEK_TO_PREVIOUS,
                Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM,
                Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM,
                -> true
                else -> super.isCommandAvailable(command)
            }
        }

        /**
         * Always true so controllers keep next/previous enabled; the controller's queue, not the
         * wrapped player's item list, decides what actually plays.
         */
        override fun hasNextMediaItem(): Boolean = true

        override fun hasPreviousMediaItem(): Boolean = true

        /**
         * All four skip variants route to the controller so the app's queue state stays the single
         * source of order.
         */
        override fun seekToNextMediaItem() {
            MusicPlaybackController.next()
        }

        override fun seekToPreviousMediaItem() {
            MusicPlaybackController.previous()
        }

        override fun seekToNext() {
            MusicPlaybackController.next()
        }

        override fun seekToPrevious() {
            MusicPlaybackController.previous()
        }

        /**
         * A song whose stream failed for good (its retry too) plays again through the controller, which resolves it
         * anew as the app's Play does; the failed stream is not prepared again.
         */
        override fun prepare() {
            if (MusicPlaybackController.state.value.errorText == null) super.prepare()
        }

        override fun play() {
            if (MusicPlaybackController.state.value.errorText != null) MusicPlaybackController.togglePlayPause() else super.play()
        }

        override fun getMediaMetadata(): MediaMetadata {
            val state = MusicPlaybackController.state
            // Without a current song, falls back to the wrapped player's own metadata.
            val song = state.value.currentSong ?: return super.getMediaMetadata()
            return MediaMetadata.Builder()
                .setTitle(song.title)
                .setArtist(song.artist)
                .setAlbumTitle(state.value.queueSourceTitle.ifBlank { null })
                .apply {
                    // Blank artwork URLs are skipped rather than parsed into an empty Uri.
                    val artworkUrl = song.thumbnailUrl?.takeIf { it.isNotBlank() }
                    if (artworkUrl != null) {
                        setArtworkUri(Uri.parse(artworkUrl))
                    }
                }
                .build()
        }
    }

    companion object {
        /** Best-effort service start; failures are ignored. */
        fun start(context: Context) {
            // startService can throw, for example when background starts are disallowed; such
            // failures are swallowed.
            runCatching {
                context.startService(Intent(context, MusicPlaybackService::class.java))
            }
        }

        fun stop(context: Context) {
            runCatching {
                context.stopService(Intent(context, MusicPlaybackService::class.java))
            }
        }
    }
}
