/*
 * Keeps one YouTube playback session for the whole app: a queue of tracks, one shared ExoPlayer,
 * and state that the player screens and the audio service read through this object. Choosing a
 * track bumps a generation counter and resolves its streams on a background thread. The result is
 * applied on the main thread only if no newer request came since, and starts a progressive startup
 * ladder, a capped HLS/DASH start that rises later, or one plain source. With a listener attached,
 * each quality rise loads a muted staged player, polls it until its position matches the audible
 * one, and swaps it in. A video-only swap keeps the old player alive as the sound source, so
 * seeks, position and play state go to both players.
 */
package com.vellenix.plus

import android.app.ActivityManager
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.data.trailer.TrailerPlaybackSource
import com.vellenix.plus.YoutubeInnerTube.YoutubeUnavailableException
import com.vellenix.plus.YoutubeInnerTube.YtPlayback
import com.vellenix.plus.YoutubeInnerTube.YtStream
import com.vellenix.plus.YoutubeInnerTube.YtVideoFormat
import com.vellenix.plus.taste.MediaTaste
import com.vellenix.plus.taste.TasteDomain
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Sessão única de YouTube: uma fila e uma instância de ExoPlayer compartilhadas entre
 * as telas do player e o [YoutubeAudioService].
 */
@OptIn(UnstableApi::class)
object YoutubePlaybackController {

    /**
     * One queued video; setQueue drops any whose videoId is blank, and openPlayer passes the id,
     * title and channel on to the player screen.
     */
    data class Track(
        val videoId: String,
        val title: String,
        val channel: String,
        val thumb: String,
    )

    /**
     * One entry of the quality menu: height 0 with no format is the automatic choice; a non-null
     * format is played as its own progressive stream merged with the separate audio, while
     * trackOverride is only filled for heights the player's current tracks offer but the format
     * list lacks.
     */
    data class Quality(
        val label: String,
        val height: Int,
        val format: YtVideoFormat?,
        val trackOverride: TrackSelectionOverride? = null,
    )

    /**
     * Called through notifyChanged, so only ever on the main thread, never from the resolver
     * thread.
     */
    interface Listener { fun onPlaybackChanged() }

    /**
     * Main-thread handler used to hand resolver results and listener callbacks back to the UI
     * thread.
     */
    private val main = Handler(Looper.getMainLooper())
    /**
     * Single worker, so stream resolutions run one at a time in request order; stale ones are
     * filtered by generation when they finish, not cancelled.
     */
    private val resolver = Executors.newSingleThreadExecutor { r ->
        Thread(r, "youtube-playback")
    }
    private val quickResolver = Executors.newSingleThreadExecutor { r ->
        Thread(r, "youtube-quick-hls")
    }
    /**
     * Copy-on-write, so notifyChanged can iterate while a callback adds or removes a listener.
     */
    internal val listeners = CopyOnWriteArrayList<Listener>()
    internal val fallbackExtractor by lazy { InAppYouTubeExtractor() }

    /**
     * Saved by player() and resolveAndPlay and cleared by releaseQuietly, after which
     * stagingSurfaceReady, advanceStartupQuality and the follow-up steps in commitStagedUpgrade do
     * nothing until a new track is played.
     */
    @Volatile private var appContext: Context? = null
    /**
     * The player the UI shows and controls; after a video-only swap it is muted and its sound
     * comes from retainedAudioPlayer.
     */
    @Volatile internal var player: ExoPlayer? = null
    @Volatile private var playbackClient: OkHttpClient? = null
    internal var trackSelector: DefaultTrackSelector? = null
    internal var activePlayerListener: Player.Listener? = null

    /**
     * Changed only by setQueue and releaseQuietly; while it is non-empty, index stays inside it
     * because every index change is range-checked or coerced.
     */
    private val queue = mutableListOf<Track>()
    @Volatile var index: Int = 0
        private set
    @Volatile var loading: Boolean = false
        internal set
    @Volatile var errorText: String? = null
        internal set
    @Volatile var playback: YtPlayback? = null
        private set
    @Volatile var qualityLabel: String? = null
        internal set

    /**
     * Start position for the next iniciarMidia, which consumes it (sets it back to 0) and ignores
     * it for live streams.
     */
    internal var pendingPositionMs = 0L
    /**
     * Incremented by every resolveAndPlay and by releaseQuietly; a resolution whose captured value
     * no longer matches is discarded when it reaches the main thread.
     */
    private var generation = 0
    internal var quickPreviewStarted = false
    /**
     * Set when a resolution is applied; reset by resolveAndPlay and releaseQuietly.
     */
    internal var fullSourceCommitted = false
    /**
     * Set back to false whenever a new track or position is chosen; when true at resolve time,
     * resolveAndPlay asks for the retry variant and goes through the fallback extractor.
     */
    internal var retried = false

    /** Whether a video started plays: a pause asked for while it resolves (the player still holds the one left) holds for it. */
    private var playOnLoad = true

    /**
     * Set only by a video-only swap in commitStagedUpgrade: the previous player keeps playing the
     * sound, so position, duration, seeks and play/pause go to it too. A full swap, a new track,
     * releaseQuietly or a non-staged quality change releases it.
     */
    internal var retainedAudioPlayer: ExoPlayer? = null
    internal var retainedAudioSelector: DefaultTrackSelector? = null
    internal var retainedAudioQualityLabel: String? = null
    /**
     * Muted candidate built by startStagedUpgrade and exposed through stagingPlayer(); it becomes
     * player in commitStagedUpgrade or is released by abandonStagedUpgrade.
     */
    internal var stagedPlayer: ExoPlayer? = null
    private var stagedSelector: DefaultTrackSelector? = null
    private var stagedFormat: YtVideoFormat? = null
    private var stagedTargetHeight = 0
    private var stagedLabelOverride: String? = null
    private var stagedVideoOnly = false
    /**
     * Must be true, with the candidate in STATE_READY, before pollStagedUpgrade measures drift;
     * pollStagedUpgrade clears it whenever it re-seeks the candidate.
     */
    internal var stagedFrameReady = false
    private var stagedSourcePrepared = false
    /**
     * Time of the first poll that saw the candidate ready; 2.8 s after it the accepted drift
     * widens from ±140 ms to ±600 ms.
     */
    internal var stagedReadyAtMs = 0L
    private var stagedStartedAtMs = 0L
    /**
     * Selector parameters saved before the 360p quick-preview cap so restoreQuickTrackParameters
     * can put them back; set to null where the HLS ramp or a swap must keep the newer caps.
     */
    private var beforeQuickTrackParameters: DefaultTrackSelector.Parameters? = null
    /**
     * Itag of the progressive format now playing, null for stream-level sources; applyQuality
     * compares it to skip reloading the same format.
     */
    internal var currentFormatItag: Int? = null
    /**
     * HLS/DASH startup mode: the player starts capped at 360p and two timed steps raise the cap,
     * first to 720p and then to 1080p.
     */
    internal var hlsStartupActive = false
    /**
     * Counted HLS steps: 0 before the 720p step, 1 before the 1080p step, 2 when the ramp is over.
     */
    private var hlsStartupStep = 0
    private val startupQualityHandler = Handler(Looper.getMainLooper())
    /**
     * These runnables share startupQualityHandler, so removeCallbacks can cancel one kind of step
     * without touching the others.
     */
    private val startupQualityStep = Runnable { advanceStartupQuality() }
    private val hlsStartupRunnable = Runnable { advanceHlsStartupQuality() }
    private val pollStagedPlayer = Runnable { pollStagedUpgrade() }
    /**
     * Rungs above the starting one, lowest first; startupQualityIndex is the next to load, and the
     * ladder is finished once it reaches the list size.
     */
    internal var startupQualityTargets: List<YtVideoFormat> = emptyList()
    internal var startupQualityIndex = 0
    private var startupQualityWaits = 0
    internal var startupQualityModeActive = false
    /**
     * Delay between a ready player and the next ladder or HLS step, and also the retry interval
     * while waiting for buffer.
     */
    private const val startupQualityDelayMs = 2_000L
    /**
     * A ladder step waits while less than this much is buffered ahead of the playhead.
     */
    private const val startupQualityBufferMs = 4_000L
    /**
     * Caps buffer waits per rung: once six 2 s waits are counted, the step goes ahead even with a
     * thin buffer.
     */
    private const val startupQualityMaxWaits = 6
    /**
     * Read and reset by the next resolveAndPlay; when true, that single resolution starts without
     * the progressive ladder.
     */
    internal var skipStartupLadderOnce = false

    /**
     * Ignores duplicates, so a screen that registers twice is still notified once per change.
     */
    fun addListener(listener: Listener) {
        if (listener !in listeners) listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    fun queueSize(): Int = queue.size
    fun queueSnapshot(): List<Track> = queue.toList()
    /**
     * Null when the queue is empty.
     */
    fun current(): Track? = queue.getOrNull(index)
    fun currentPlayer(): ExoPlayer? = player
    /**
     * Needs both a built player and a current track; shouldKeepService reports the same value.
     */
    fun isActive(): Boolean = player != null && current() != null
    fun shouldKeepService(): Boolean = isActive()
    fun stagingPlayer(): ExoPlayer? = stagedPlayer

    /**
     * Replaces the whole queue and starts resolving. Example: three tracks with the second's id
     * blank and startIndex 2 leave two tracks, so the index is coerced to 1. An empty list gives
     * index 0, and resolveAndPlay then stops because there is no current track.
     */
    fun setQueue(context: Context, tracks: List<Track>, startIndex: Int, positionMs: Long = 0L) {
        cancelStartupQualityLadder()
        queue.clear()
        queue += tracks.filter { it.videoId.isNotBlank() }
        index = startIndex.coerceIn(0, (queue.size - 1).coerceAtLeast(0))
        pendingPositionMs = positionMs
        qualityLabel = null
        retried = false
        resolveAndPlay(context)
    }

    /**
     * Called once the UI has a surface for the staged candidate: builds its source (without audio
     * for a video-only upgrade), seeks it near the audible position and starts the 25 ms poll.
     * Calls for a stale candidate, or a second call, return at the first check, and a source that
     * cannot be built drops the staged upgrade.
     */
    fun stagingSurfaceReady(candidate: ExoPlayer) {
        if (candidate !== stagedPlayer || stagedSourcePrepared) return
        val context = appContext ?: return
        val dados = playback ?: return
        val source = construirFonte(context, dados, stagedFormat, includeAudio = !stagedVideoOnly) ?: run {
            abandonStagedUpgrade()
            return
        }
        stagedSourcePrepared = true
        val master = audioMaster() ?: return
        // Start the staged player slightly ahead of the audible position so it can catch up
        // before the swap.
        val visibleAhead = if (player?.playWhenReady ?: master.playWhenReady) 650L else 0L
        // Example: audio at 12 000 ms while playing gives 12 650; with a 12 500 ms duration the
        // target is clamped to 12 250, so the seek never lands in the last 250 ms. When paused, no
        // lead is added.
        val requested = (master.currentPosition.coerceAtLeast(0L) + visibleAhead).let { target ->
            val duration = durationMs()
            if (duration > 0L) target.coerceAtMost((duration - 250L).coerceAtLeast(0L)) else target
        }
        // NEXT_SYNC lands on a key frame at or after the target, so the first frame decodes
        // without stepping back to an earlier key frame.
        candidate.setSeekParameters(SeekParameters.NEXT_SYNC)
        candidate.setMediaSource(source)
        candidate.seekTo(requested)
        candidate.prepare()
        // The poll keeps reposting itself until commitStagedUpgrade or abandonStagedUpgrade
        // removes it, or stagedPlayer becomes null.
        startupQualityHandler.post(pollStagedPlayer)
    }

    /**
     * Makes the staged candidate the main player. The shared Player.Listener moves across so
     * callbacks come from the new player, and play state, speed and volume are copied from the old
     * one. Video-only swaps keep the first old player as the sound source; full swaps mute it and
     * the candidate takes over sound. 180 ms later the old player is released, or stripped of
     * video if it stays as audio, and the ladder goes on.
     */
    private fun commitStagedUpgrade(candidate: ExoPlayer) {
        if (candidate !== stagedPlayer) return
        val old = player ?: return
        val selector = trackSelector
        val listener = activePlayerListener
        listener?.let(old::removeListener)
        val wasPlaying = old.playWhenReady
        // Volume comes from the retained audio player when one exists, because after a video-only
        // swap the visible old player is muted and holds 0.
        val volume = (retainedAudioPlayer ?: old).volume
        candidate.setSeekParameters(SeekParameters.DEFAULT)
        candidate.setPlaybackParameters(old.playbackParameters)
        // Every swap gives audio focus (and, on a phone, the pause when headphones are pulled out)
        // to the new player, which was built without them: the player the user plays and pauses is
        // the one a call or another app's sound pauses.
        candidate.setAudioAttributes(AudioAttributes.DEFAULT, true)
        // The noisy-audio pause is turned on everywhere except on a TV, matching player().
        appContext?.let { candidate.setHandleAudioBecomingNoisy(!isTelevision(it)) }
        // stagedVideoOnly was decided in startStagedUpgrade; in that case the candidate's source
        // carries no audio, so sound must stay with an older player.
        if (stagedVideoOnly) {
            // Video-only swap: the previous player stays on as the audio source and the
            // replacement remains muted.
            if (retainedAudioPlayer == null) {
                retainedAudioPlayer = old
                retainedAudioSelector = selector
                retainedAudioQualityLabel = qualityLabel
                // It leaves the focus to the new player and follows its play state.
                old.setAudioAttributes(AudioAttributes.DEFAULT, false)
                old.volume = volume
                old.playWhenReady = wasPlaying
            } else {
                // A second video-only swap: a retained audio player already exists, so the old
                // visible player, itself muted video, is silenced and paused and later released
                // rather than retained.
                old.volume = 0f
                old.playWhenReady = false
            }
            candidate.volume = 0f
        } else {
            old.volume = 0f
            old.playWhenReady = false
            // A full swap then drops any retained audio player.
            candidate.volume = volume
            releaseRetainedAudio()
        }
        listener?.let(candidate::addListener)
        player = candidate
        trackSelector = stagedSelector
        // Any saved quick-preview parameters belonged to the old selector, so they are dropped
        // rather than applied to the new one.
        beforeQuickTrackParameters = null
        stagedPlayer = null
        stagedSelector = null
        currentFormatItag = stagedFormat?.itag
        // A labelOverride from applyQuality wins; otherwise a format gives its height, such as
        // "720p"; with neither, the previous label stays.
        qualityLabel = stagedLabelOverride ?: stagedFormat?.let { "${it.height}p" } ?: stagedFormat?.label ?: qualityLabel
        stagedFormat = null
        stagedTargetHeight = 0
        stagedLabelOverride = null
        startupQualityHandler.removeCallbacks(pollStagedPlayer)
        candidate.playWhenReady = wasPlaying
        quickPreviewStarted = false
        val leavingVideoOnly = stagedVideoOnly
        stagedVideoOnly = false
        notifyChanged()
        appContext?.let { context ->
            YoutubeAudioService.refresh(context)
            // 180 ms after the swap, the old player is either released or, when it is the retained
            // sound source, has its surface cleared and its video track type disabled so it keeps
            // only the audio. Errors in either path are swallowed.
            startupQualityHandler.postDelayed({
                if (leavingVideoOnly && old === retainedAudioPlayer) {
                    runCatching {
                        old.clearVideoSurface()
                        retainedAudioSelector?.let { selector ->
                            selector.parameters = selector.buildUponParameters()
                                .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, true).build()
                        }
                    }
                } else {
                    runCatching { old.release() }
                }
            }, 180L)
            // The ladder continues from the next rung; scheduleStartupQualityStep returns when no
            // rung remains or a load is running.
            scheduleStartupQualityStep()
            if (startupQualityIndex >= startupQualityTargets.size) endStartupBoost()
        }
    }

    /**
     * Releases the candidate and resets every staged field, so the next startStagedUpgrade or
     * stagingSurfaceReady starts from scratch; with nothing staged it only resets fields.
     */
    private fun abandonStagedUpgrade() {
        startupQualityHandler.removeCallbacks(pollStagedPlayer)
        stagedPlayer?.let { runCatching { it.release() } }
        stagedPlayer = null
        stagedSelector = null
        stagedFormat = null
        stagedTargetHeight = 0
        stagedLabelOverride = null
        stagedVideoOnly = false
        stagedFrameReady = false
        stagedSourcePrepared = false
        stagedReadyAtMs = 0L
    }

    /**
     * Release errors are ignored; the fields are cleared either way.
     */
    internal fun releaseRetainedAudio() {
        retainedAudioPlayer?.let { runCatching { it.release() } }
        retainedAudioPlayer = null
        retainedAudioSelector = null
        retainedAudioQualityLabel = null
    }

    /**
     * Runs every 25 ms while a candidate is staged and decides when to swap; drift is the
     * candidate position minus the audible player's. Example: audio at 10 000 and candidate at 10
     * 100 give drift 100, inside ±140, so it commits. A candidate at 9 700 (drift -300) is
     * re-seeked to 10 550. A candidate at 10 800 (drift 800) is left alone and polled again.
     */
    private fun pollStagedUpgrade() {
        val candidate = stagedPlayer ?: return
        val master = player ?: return
        // Drift is measured against the player producing sound, which after a video-only swap is
        // the retained one.
        val clock = audioMaster() ?: master
        val now = SystemClock.elapsedRealtime()
        // After 25 s without a commit, the whole upgrade attempt is dropped, including the staged
        // player and the remaining ladder.
        if (now - stagedStartedAtMs > 25_000L) {
            cancelStartupQualityLadder()
            notifyChanged(); return
        }
        if (candidate.playbackState == Player.STATE_READY && stagedFrameReady) {
            if (stagedReadyAtMs == 0L) stagedReadyAtMs = now
            val drift = candidate.currentPosition - clock.currentPosition
            // Commit once the staged player is close to the audible position; after a while
            // accept a wider gap. Otherwise re-seek it slightly ahead.
            val precise = !master.playWhenReady || drift in -140L..140L
            val settled = now - stagedReadyAtMs > 2_800L
            // When the main player is paused, any drift is accepted at once, since neither
            // position moves until the user resumes.
            if (precise || (settled && drift in -600L..600L)) {
                commitStagedUpgrade(candidate)
                return
            }
            // Candidates behind the audio, or more than 4.5 s ahead, are re-seeked with EXACT
            // seeking to 550 ms past the audio position (clamped to 250 ms before the end);
            // smaller leads are waited out.
            if (drift < -140L || drift > 4_500L) {
                stagedFrameReady = false
                candidate.setSeekParameters(SeekParameters.EXACT)
                val target = (clock.currentPosition + 550L).let { value ->
                    val duration = durationMs()
                    if (duration > 0L) value.coerceAtMost((duration - 250L).coerceAtLeast(0L)) else value
                }
                candidate.seekTo(target)
            }
        }
        startupQualityHandler.postDelayed(pollStagedPlayer, 25L)
    }

    /**
     * Flips the play state of the visible player and the retained audio player together and stores
     * it in playOnLoad, so a track still resolving starts the way the user left it. An ended
     * player is restarted through resume, unless a new track is loading.
     */
    fun togglePlayPause() {
        // A video that failed for good (its error shown, the player emptied) opens again on Play, from where it stopped.
        if (errorText != null) appContext?.let { context ->
            positionMs().takeIf { it > 0L }?.let { pendingPositionMs = it }
            retried = false
            return resolveAndPlay(context)
        }
        val p = player ?: return
        if (p.playbackState == Player.STATE_ENDED && !loading) return resume()
        p.playWhenReady = !p.playWhenReady
        playOnLoad = p.playWhenReady
        retainedAudioPlayer?.playWhenReady = p.playWhenReady
        notifyChanged()
    }

    /**
     * After a video-only swap the visible player is muted, so a playing retained audio player also
     * counts, as long as the visible player is meant to play.
     */
    fun isPlaying(): Boolean =
        player?.isPlaying == true || (retainedAudioPlayer?.isPlaying == true && player?.playWhenReady == true)

    /**
     * Also clears playOnLoad, so a track that is still resolving opens paused.
     */
    fun pause() {
        playOnLoad = false
        player?.playWhenReady = false
        retainedAudioPlayer?.playWhenReady = false
        notifyChanged()
    }

    fun resume() {
        // The notification's or the remote's Play on a video that failed for good opens it again, as the app's Play does.
        if (errorText != null) return togglePlayPause()
        // The queue's last video played to its end plays again from its start (an ended player does not act on the wish).
        if (player?.playbackState == Player.STATE_ENDED && !loading) seekTo(0L)
        // playOnLoad makes a track that is still resolving start playing once iniciarMidia sets
        // its source.
        playOnLoad = true
        player?.playWhenReady = true
        retainedAudioPlayer?.playWhenReady = true
        notifyChanged()
    }

    fun detachPlaybackView() {
        // A pending staged upgrade is dropped when the playback view goes away.
        if (stagedPlayer != null) cancelStartupQualityLadder()
    }

    /**
     * Moves on one track and resolves it from the start; at the last track it does nothing. It
     * also cancels any ladder or staged upgrade of the old track.
     */
    fun next(context: Context) {
        if (!hasNext()) return
        cancelStartupQualityLadder()
        index += 1
        pendingPositionMs = 0L
        qualityLabel = null
        retried = false
        resolveAndPlay(context)
    }

    fun previous(context: Context) {
        // Past 5 s, "previous" restarts the current track instead of changing tracks (its sound too, kept apart after a video-only swap).
        // While a video resolves the player still holds the one left, whose position is not this video's.
        if ((playback != null || !loading) && positionMs() > 5_000L) { seekTo(0L); return }
        if (!hasPrevious()) return
        cancelStartupQualityLadder()
        index -= 1
        pendingPositionMs = 0L
        qualityLabel = null
        retried = false
        resolveAndPlay(context)
    }

    /**
     * Both are false for an empty queue.
     */
    fun hasNext(): Boolean = queue.isNotEmpty() && index < queue.lastIndex
    fun hasPrevious(): Boolean = queue.isNotEmpty() && index > 0
    /**
     * Position comes from the player producing sound; any failure reads as 0.
     */
    fun positionMs(): Long = runCatching { audioMaster()?.currentPosition ?: 0L }.getOrDefault(0L)

    /**
     * Example: if the audible player reports C.TIME_UNSET, the visible player's duration is used;
     * if that is also unset, the result is 0, which the clamps in this object treat as unknown and
     * skip.
     */
    fun durationMs(): Long = runCatching {
        val d = audioMaster()?.duration ?: 0L
        val safe = if (d == C.TIME_UNSET || d <= 0L) player?.duration ?: 0L else d
        if (safe == C.TIME_UNSET) 0L else safe
    }.getOrDefault(0L)
    /**
     * Buffered position of the visible player only, even after a video-only swap.
     */
    fun bufferedMs(): Long = runCatching { player?.bufferedPosition ?: 0L }.getOrDefault(0L)

    /**
     * Both players get the same clamped position so picture and separate sound stay aligned; each
     * seek's failure is swallowed on its own.
     */
    fun seekTo(position: Long) {
        runCatching { player?.seekTo(position.coerceAtLeast(0L)) }
        runCatching { retainedAudioPlayer?.seekTo(position.coerceAtLeast(0L)) }
    }
    /**
     * Relative seek from the visible player's position, clamped to between 0 and the duration when
     * the duration is known. Example: at 3 000 ms, seekBy(-10 000) lands at 0; at 58 000 of 60
     * 000, seekBy(10 000) lands at 60 000.
     */
    fun seekBy(deltaMs: Long) {
        val p = player ?: return
        val target = (p.currentPosition + deltaMs).coerceAtLeast(0L).let { value ->
            val duration = durationMs()
            if (duration > 0L) value.coerceAtMost(duration) else value
        }
        p.seekTo(target)
        retainedAudioPlayer?.seekTo(target)
    }

    /**
     * Builds the quality menu from the heights of the resolved formats plus the heights of video
     * tracks the current player can play. Example: formats at 720 and 360 plus supported tracks at
     * 1080 and 720 give Automática, 1080p (track override), 720p and 360p (formats, H.264
     * preferred). The list is empty until a playback is resolved.
     */
    fun qualities(): List<Quality> {
        val dados = playback ?: return emptyList()
        val advertised = dados.videoFormats.map { it.height }
        val rendererHeights = player?.currentTracks?.groups
            ?.filter { it.type == C.TRACK_TYPE_VIDEO }
            ?.flatMap { group -> (0 until group.length).mapNotNull { index ->
                group.getTrackFormat(index).height.takeIf { it > 0 && group.isTrackSupported(index, true) }
            } }
            ?: emptyList()
        val realHeights = (advertised + rendererHeights)
            .filter { it > 0 }
            .distinct()
            .sortedDescending()
        return listOf(Quality("Automática", 0, null)) + realHeights.map { height ->
            val format = dados.videoFormats.filter { it.height == height }.let { same ->
                same.firstOrNull { it.isH264 } ?: same.firstOrNull()
            }
            Quality("${height}p", height, format, if (format == null) findTrackOverride(height) else null)
        }
    }

    /**
     * Applies a menu choice in one of four ways: a relabel when the same format is already ready;
     * a staged upgrade when ready, a UI is listening and the stream is not live; a selector change
     * for HLS/DASH without a format; otherwise a full reload at the current position. The
     * automatic entry targets 1080.
     */
    fun applyQuality(context: Context, quality: Quality) {
        val dados = playback ?: return
        cancelStartupQualityLadder()
        restoreQuickTrackParameters()
        val target = quality.height.takeIf { it > 0 } ?: 1_080
        // Example: with formats at 1080, 480 and 240, the automatic entry resolves through
        // bestFormatForHeight to the 1080 format; with no formats at all it stays null.
        val format = quality.format ?: bestFormatForHeight(dados, target)
        if (format != null && format.itag == currentFormatItag && player?.playbackState == Player.STATE_READY) {
            qualityLabel = quality.label
            notifyChanged(); return
        }
        // The staged path keeps the current picture and sound running until the new player is
        // ready; format may be null here, in which case the staged selector is capped at target.
        if (player?.playbackState == Player.STATE_READY && listeners.isNotEmpty() && !dados.isLive) {
            val app = context.applicationContext
            startStagedUpgrade(app, format, target, quality.label)
            return
        }
        // Before the retained sound source is dropped, its volume goes back onto the visible
        // player, which the video-only swap muted.
        retainedAudioPlayer?.let { retained -> player?.volume = retained.volume }
        releaseRetainedAudio()
        qualityLabel = quality.label
        // Stream-level sources with no matching format change quality in the current selector
        // without reloading: a track override picks one exact variant, otherwise the size is
        // capped. Example: target 480 caps at 1280×480, 360 at 640×360, 1080 at 1920×1080.
        if ((dados.stream is YtStream.Hls || dados.stream is YtStream.Dash) && format == null) {
            trackSelector?.let { selector ->
                val builder = selector.buildUponParameters().clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                    .setMinVideoSize(0, 0)
                if (quality.trackOverride != null) builder.setOverrideForType(quality.trackOverride)
                else if (target > 0) builder.setMaxVideoSize(
                    if (target <= 360) 640 else if (target <= 720) 1_280 else 1_920,
                    target,
                ).setForceHighestSupportedBitrate(true)
                selector.parameters = builder.build()
            }
            notifyChanged()
            return
        }
        // Full reload: the position is kept, and currentFormatItag is set now so choosing the same
        // entry again hits the relabel check above once ready.
        pendingPositionMs = positionMs()
        loading = true
        errorText = null
        currentFormatItag = format?.itag
        notifyChanged()
        iniciarMidia(context, dados, format)
    }

    private fun item(url: String): MediaItem = MediaItem.Builder().setUri(Uri.parse(url)).build()

    /**
     * Builds a source from given URLs: HLS or DASH is recognised from the lowercased URL (manifest
     * path or .m3u8/.mpd), anything else is progressive, and a non-blank audio URL is merged in as
     * a second progressive source.
     */
    fun createTrailerMediaSource(
        context: Context,
        videoUrl: String,
        audioUrl: String?,
    ): MediaSource {
        val factory = dataSourceFactory(context)
        val video: MediaSource = when {
            videoUrl.lowercase(Locale.ROOT).let { "/manifest/hls" in it || ".m3u8" in it } ->
                HlsMediaSource.Factory(factory).createMediaSource(item(videoUrl))
            videoUrl.lowercase(Locale.ROOT).let { "/manifest/dash" in it || ".mpd" in it } ->
                DashMediaSource.Factory(factory).createMediaSource(item(videoUrl))
            else -> ProgressiveMediaSource.Factory(factory).createMediaSource(item(videoUrl))
        }
        return if (audioUrl.isNullOrBlank()) video else MergingMediaSource(
            video, ProgressiveMediaSource.Factory(factory).createMediaSource(item(audioUrl)),
        )
    }

    /**
     * Returns the shared player, building it on first use with the shared listener and a selector
     * kept in trackSelector; later calls ignore their context. The built player handles audio
     * focus and pauses on noisy audio except on a TV.
     */
    fun player(context: Context): ExoPlayer {
        player?.let { return it }
        val app = context.applicationContext
        val selector = DefaultTrackSelector(app)
        val built = ExoPlayer.Builder(app)
            .setTrackSelector(selector)
            .setLoadControl(loadControl(app, startupLatency = false))
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .build()
        // Frame-rate switching is off and frames scale to fit; staged candidates get the same two
        // settings, so a swap looks the same.
        built.setVideoChangeFrameRateStrategy(C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_OFF)
        built.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        // WAKE_MODE_NETWORK keeps wake and Wi-Fi locks while playing, so streaming goes on with
        // the screen off.
        built.setWakeMode(C.WAKE_MODE_NETWORK)
        built.setHandleAudioBecomingNoisy(!isTelevision(app))
        // This listener follows whichever player is current: commitStagedUpgrade moves it to each
        // player it swaps in.
        val listener = YoutubePlaybackControllerPlayerListener(app)
        built.addListener(listener)
        trackSelector = selector
        activePlayerListener = listener
        player = built
        appContext = app
        return built
    }

    /**
     * Starts the phone player screen or the other one for the current track, with attach-only set;
     * nothing happens without a current track, and a failed start is ignored.
     */
    fun openPlayer(context: Context) {
        val track = current() ?: return
        val cls = if (PhoneUiPolicy.isPhone(context)) YoutubeMobilePlayerActivity::class.java
        else YoutubePlayerActivity::class.java
        val intent = Intent(context, cls)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("youtube_video_id", track.videoId)
            .putExtra("youtube_title", track.title)
            .putExtra("youtube_channel", track.channel)
            .putExtra("youtube_attach_only", true)
        runCatching { context.startActivity(intent) }
    }

    /**
     * Ends the session and stops the audio service.
     */
    fun stop(context: Context) {
        releaseQuietly()
        YoutubeAudioService.stop(context.applicationContext)
    }

    /**
     * Ends the whole session: the generation bump discards any resolution still in flight, the
     * ladder and staged player are dropped, the queue is emptied and the player released. After
     * it, player(context) builds a new player.
     */
    fun releaseQuietly() {
        MediaTaste.end(TasteDomain.VIDEO)
        generation++
        cancelStartupQualityLadder()
        releaseRetainedAudio()
        quickPreviewStarted = false
        fullSourceCommitted = false
        restoreQuickTrackParameters()
        loading = false
        errorText = null
        playback = null
        queue.clear()
        index = 0
        runCatching { player?.stop() }
        runCatching { player?.release() }
        player = null
        trackSelector = null
        appContext = null
        notifyChanged()
    }

    /**
     * Jumps to a queue position; positions outside the queue are ignored.
     */
    fun playAt(context: Context, position: Int) {
        if (position !in queue.indices) return
        cancelStartupQualityLadder()
        index = position
        pendingPositionMs = 0L
        qualityLabel = null
        retried = false
        resolveAndPlay(context)
    }

    /**
     * Empty string for a position outside the queue.
     */
    fun tituloEm(posicao: Int): String = queue.getOrNull(posicao)?.title ?: ""
    val isLive: Boolean get() = playback?.isLive == true

    /**
     * Starts the current track: drops any retained sound source, records the track with
     * MediaTaste, resets per-track state, starts the audio service and resolves streams on the
     * resolver thread. A result applied on the main thread takes one of three paths: the
     * progressive ladder, a capped HLS/DASH start, or one plain source. A failure stops the player
     * and shows a message.
     */
    internal fun resolveAndPlay(context: Context) {
        retainedAudioPlayer?.let { retained -> player?.volume = retained.volume }
        releaseRetainedAudio()
        val track = current() ?: return
        val app = context.applicationContext
        appContext = app
        // Registra o vídeo atual no histórico de Taste.
        MediaTaste.begin(app, TasteDomain.VIDEO, track.videoId, track.title, track.channel, track.thumb)
        // Example: calling next twice quickly gives generations 7 and 8; when 7's result arrives
        // the generation is 8, so it is dropped.
        val gen = ++generation
        // A new track plays by default; pause() or togglePlayPause before its source is set turns
        // this off.
        playOnLoad = true
        quickPreviewStarted = false
        fullSourceCommitted = false
        hlsStartupActive = false
        startupQualityHandler.removeCallbacks(hlsStartupRunnable)
        // playback stays null while resolving; previous() relies on this so it does not restart
        // the wrong video.
        loading = true; errorText = null; playback = null; currentFormatItag = null
        notifyChanged()
        YoutubeAudioService.start(app)
        // Read once here on the main thread; the worker uses only this copy.
        val wasRetried = retried
        resolver.execute {
            val result = runCatching {
                val yt = YoutubeInnerTube.playback(app, track.videoId, wasRetried)
                // Fallback extractor on retry, or when the progressive catalog has nothing at 720p or above.
                val high: TrailerPlaybackSource = when {
                    yt.isLive -> null
                    wasRetried ||
                        (yt.stream is YtStream.Progressive &&
                            yt.videoFormats.none { it.height >= 720 }) ->
                        runBlocking { track.resolveAndPlayResultadoAlternative() }
                    else -> null
                } ?: return@runCatching yt
                // The fallback video URL's type is judged from its text, as in
                // createTrailerMediaSource; with a separate audio URL it becomes an Adaptive pair.
                val stream = if (high.audioUrl.isNullOrBlank()) {
                    val videoUrl = high.videoUrl.lowercase(Locale.ROOT)
                    when {
                        "/manifest/hls" in videoUrl || ".m3u8" in videoUrl ->
                            YtStream.Hls(high.videoUrl)
                        "/manifest/dash" in videoUrl || ".mpd" in videoUrl ->
                            YtStream.Dash(high.videoUrl)
                        else -> YtStream.Progressive(high.videoUrl, "video/mp4")
                    }
                } else {
                    YtStream.Adaptive(high.videoUrl, "video/mp4", high.audioUrl, "audio/mp4", "")
                }
                // The formats list and audioUrl are emptied, so buildStartupQualityLadder returns
                // nothing and construirFonte plays the fallback stream as a whole.
                yt.copy(stream = stream, videoFormats = emptyList(), audioUrl = "")
            }
            main.post {
                if (gen != generation) return@post
                result.onSuccess { dados ->
                    fullSourceCommitted = true
                    playback = dados
                    val ladder = if (skipStartupLadderOnce) {
                        emptyList()
                    } else buildStartupQualityLadder(dados)
                    skipStartupLadderOnce = false
                    // The ladder is empty for live streams, with no separate audio or usable
                    // formats, or when skipStartupLadderOnce was set, so the stream itself is
                    // played.
                    if (ladder.isEmpty()) {
                        val selectedPlayer = player(app)
                        val hassHlsOuDash = dados.stream is YtStream.Hls || dados.stream is YtStream.Dash
                        if (hassHlsOuDash && !dados.isLive) {
                            // Para HLS/DASH, começa limitado a 360p; a escada HLS sobe depois
                            // para 720p e 1080p.
                            selectedPlayer.trackSelectionParameters = selectedPlayer.trackSelectionParameters
                                .buildUpon()
                                .setMinVideoSize(0, 0)
                                .build()
                            // The cap saves the previous selector parameters first, and
                            // quickPreview tells iniciarMidia not to restore them straight away.
                            capQuickPreviewTo360p()
                            qualityLabel = "360p"
                            iniciarMidia(app, dados, null, quickPreview = true)
                            // startHlsStartupQuality only posts a step if the player is already
                            // ready and nothing is loading; otherwise a later call to
                            // scheduleHlsStartupQuality must post it.
                            startHlsStartupQuality()
                            return@post
                        }
                        if (hassHlsOuDash) {
                            // Ao vivo em HLS/DASH: mantém a seleção entre 720p e 1080p.
                            selectedPlayer.trackSelectionParameters = selectedPlayer.trackSelectionParameters
                                .buildUpon()
                                .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                                .setMinVideoSize(1_280, 720)
                                .setMaxVideoSize(1_920, 1_080)
                                .setForceHighestSupportedBitrate(true)
                                .build()
                        }
                        // Without a ladder and outside the HLS/DASH preview there is no fixed
                        // format, so no label is shown.
                        qualityLabel = null
                        iniciarMidia(app, dados, null)
                        return@post
                    }
                    beginStartupBoost(app)
                    val bottom = ladder.first()
                    // Example: a ladder of 360, 720 and 1080 starts at 360 with targets [720,
                    // 1080]; the mode stays off when the ladder has only one rung.
                    startupQualityTargets = ladder.drop(1)
                    startupQualityIndex = 0
                    startupQualityWaits = 0
                    startupQualityModeActive = startupQualityTargets.isNotEmpty()
                    currentFormatItag = bottom.itag
                    qualityLabel = "${bottom.height}p"
                    iniciarMidia(app, dados, bottom)
                }.onFailure { throwable ->
                    runCatching { player?.stop(); player?.clearMediaItems() }
                    loading = false
                    val reason = (throwable as? YoutubeUnavailableException)?.reasonText
                    // Mostra o motivo reportado pelo YouTube, se houver.
                    errorText = reason?.takeIf { it.isNotBlank() }
                        ?: "Não foi possível abrir este vídeo agora."
                    endStartupBoost()
                    notifyChanged(); YoutubeAudioService.refresh(app)
                }
            }
        }
    }

    /**
     * TV detection through UiModeManager; used to skip the noisy-audio pause on TVs.
     */
    private fun isTelevision(context: Context): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)
            ?.currentModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION

    /**
     * Picks a format for a height: the exact height first, else the tallest below it, else the
     * shortest available, preferring H.264 within a height. Example: formats at 1080, 480 and 240
     * give 480 for 720 and 240 for 144; the result is null only when there are no formats.
     */
    private fun bestFormatForHeight(dados: YtPlayback, targetHeight: Int): YtVideoFormat? {
        if (dados.videoFormats.isEmpty()) return null
        val exact = dados.videoFormats.filter { it.height == targetHeight }
        if (exact.isNotEmpty()) return exact.firstOrNull { it.isH264 } ?: exact.first()
        val lower = dados.videoFormats.filter { it.height <= targetHeight }
        if (lower.isNotEmpty()) {
            val best = lower.maxOf { it.height }
            return lower.filter { it.height == best }.let { group ->
                group.firstOrNull { it.isH264 } ?: group.first()
            }
        }
        val best = dados.videoFormats.minOf { it.height }
        return dados.videoFormats.filter { it.height == best }.let {
            it.firstOrNull { format -> format.isH264 } ?: it.first()
        }
    }

    /**
     * Builds at most three rungs, one format per height up to 1080p. Example: 144, 240, 360, 480,
     * 720, 1080 and 1440 give [360, 720, 1080]; with only 480 and 1080 nothing is at or below 360,
     * so the ladder is [480, 1080]. A separate audio URL is required because construirFonte merges
     * each forced format with it.
     */
    private fun buildStartupQualityLadder(dados: YtPlayback): List<YtVideoFormat> {
        // Startup ladder: a rung at or below 360p, then up to 720p, then up to 1080p.
        if (dados.isLive || dados.audioUrl.isBlank()) return emptyList()
        val byHeight = dados.videoFormats
            .filter { it.height > 0 && it.url.isNotBlank() && it.height <= 1_080 }
            .groupBy { it.height }
            .mapNotNull { (_, formats) ->
                formats.firstOrNull { it.isH264 } ?: formats.firstOrNull()
            }
            .sortedBy { it.height }
        if (byHeight.isEmpty()) return emptyList()
        val bottom = byHeight.lastOrNull { it.height <= 360 } ?: byHeight.first()
        val ladder = mutableListOf(bottom)
        (byHeight.lastOrNull { it.height <= 720 && it.height > ladder.last().height }
            ?: byHeight.firstOrNull { it.height > ladder.last().height })
            ?.let(ladder::add)
        byHeight.lastOrNull { it.height <= 1_080 && it.height > ladder.last().height }
            ?.let(ladder::add)
        return ladder
    }

    /**
     * Stops every kind of quality ramp: both pending step runnables, any staged player, the ladder
     * state and the one-shot skip flag. setQueue, next, previous, playAt and applyQuality call it
     * first.
     */
    internal fun cancelStartupQualityLadder() {
        hlsStartupActive = false
        startupQualityHandler.removeCallbacks(hlsStartupRunnable)
        startupQualityHandler.removeCallbacks(startupQualityStep)
        abandonStagedUpgrade()
        endStartupBoost()
        startupQualityTargets = emptyList()
        startupQualityIndex = 0
        startupQualityWaits = 0
        startupQualityModeActive = false
        skipStartupLadderOnce = false
    }

    /**
     * Caps the selector at 640×360 at the highest bitrate within it; the parameters from before
     * are saved only on the first cap, so repeated calls keep the original.
     */
    private fun capQuickPreviewTo360p() {
        val selector = trackSelector ?: return
        if (beforeQuickTrackParameters == null) {
            beforeQuickTrackParameters = selector.parameters
        }
        selector.parameters = selector.buildUponParameters()
            .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
            .setMaxVideoSize(640, 360)
            .setForceHighestSupportedBitrate(true).build()
    }

    /**
     * One-shot: after putting the saved parameters back, it forgets them.
     */
    internal fun restoreQuickTrackParameters() {
        val previous = beforeQuickTrackParameters ?: return
        trackSelector?.parameters = previous
        beforeQuickTrackParameters = null
    }

    /**
     * Sets a source on the shared player and prepares it. With a forced format, video overrides
     * and the minimum size are cleared, so the 720p minimum the live path sets does not apply to
     * the single video track. Quick previews keep their 360p cap. The pending position is applied
     * once, and play state follows playOnLoad.
     */
    private fun iniciarMidia(
        context: Context,
        dados: YtPlayback,
        forcarFormato: YtVideoFormat?,
        quickPreview: Boolean = false,
    ) {
        val p = player(context)
        if (!quickPreview) restoreQuickTrackParameters()
        if (forcarFormato != null) {
            p.trackSelectionParameters = p.trackSelectionParameters.buildUpon()
                .setMinVideoSize(0, 0)
                .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                .build()
        }
        val source = construirFonte(context, dados, forcarFormato)
            ?: run {
                loading = false
                errorText = "Não foi possível abrir este vídeo agora."
                notifyChanged()
                return
            }
        p.setMediaSource(source)
        p.prepare()
        // The seek comes after prepare; live streams ignore the saved position.
        if (pendingPositionMs > 0L && !dados.isLive) p.seekTo(pendingPositionMs)
        pendingPositionMs = 0L
        p.playWhenReady = playOnLoad
        notifyChanged()
        YoutubeAudioService.refresh(context)
    }

    /**
     * Builds the media source: a forced format is progressive video merged with the separate audio
     * when asked for and present; otherwise the stream type decides. Example: a video-only staged
     * upgrade passes includeAudio false and gets the video alone.
     */
    private fun construirFonte(
        context: Context,
        dados: YtPlayback,
        forcarFormato: YtVideoFormat?,
        includeAudio: Boolean = true,
    ): MediaSource? {
        val factory = dataSourceFactory(context)
        if (forcarFormato != null) {
            val video = ProgressiveMediaSource.Factory(factory).createMediaSource(item(forcarFormato.url))
            return if (includeAudio && dados.audioUrl.isNotBlank()) {
                MergingMediaSource(
                    video,
                    ProgressiveMediaSource.Factory(factory).createMediaSource(item(dados.audioUrl)),
                )
            } else video
        }
        // Chunkless preparation lets HLS prepare from playlist information alone, without first
        // fetching media segments.
        return when (val stream = dados.stream) {
            is YtStream.Dash -> DashMediaSource.Factory(factory).createMediaSource(item(stream.url))
            is YtStream.Hls -> HlsMediaSource.Factory(factory)
                .setAllowChunklessPreparation(true)
                .createMediaSource(item(stream.url))
            is YtStream.Progressive -> ProgressiveMediaSource.Factory(factory).createMediaSource(item(stream.url))
            is YtStream.Adaptive -> MergingMediaSource(
                ProgressiveMediaSource.Factory(factory).createMediaSource(item(stream.videoUrl)),
                ProgressiveMediaSource.Factory(factory).createMediaSource(item(stream.audioUrl)),
            )
        }
    }

    /**
     * Posts the next HLS step 2 s ahead, replacing any pending one; it posts nothing unless the
     * ramp is on, nothing is loading and the player is ready.
     */
    internal fun scheduleHlsStartupQuality() {
        if (!hlsStartupActive || loading) return
        val current = player ?: return
        if (current.playbackState != Player.STATE_READY) return
        startupQualityHandler.removeCallbacks(hlsStartupRunnable)
        startupQualityHandler.postDelayed(hlsStartupRunnable, startupQualityDelayMs)
    }

    /**
     * Example: with supported variants at 240, 360, 480, 720 and 1080 and the label "360p", the
     * first step raises the cap to 1280×720 and the label to 720p, the second to 1920×1080 and
     * 1080p. A step never lowers quality, since it acts only above the labelled height.
     */
    private fun advanceHlsStartupQuality() {
        if (!hlsStartupActive) return
        val current = player ?: return
        // A step that finds the player not ready is not counted; scheduleHlsStartupQuality then
        // posts nothing, so the ramp waits for a later schedule call.
        if (current.playbackState != Player.STATE_READY) {
            scheduleHlsStartupQuality(); return
        }
        val reportedHeights = current.currentTracks.groups
            .filter { it.type == C.TRACK_TYPE_VIDEO }
            .flatMap { group -> (0 until group.length).mapNotNull { index ->
                group.getTrackFormat(index).height.takeIf { it > 0 && group.isTrackSupported(index, true) }
            } }
        // The first step caps at 720p, the second at 1080p.
        val ceiling = if (hlsStartupStep++ == 0) 720 else 1_080
        reportedHeights.filter { it <= ceiling }.maxOrNull()?.let { height ->
            val currentHeight = qualityLabel?.removeSuffix("p")?.toIntOrNull() ?: 0
            if (height > currentHeight) {
                val width = if (height <= 720) 1_280 else 1_920
                trackSelector?.let { selector ->
                    selector.parameters = selector.buildUponParameters()
                        .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                        .setMaxVideoSize(width, height)
                        .setForceHighestSupportedBitrate(true).build()
                }
                qualityLabel = "${height}p"
                notifyChanged()
            }
        }
        // After two counted steps the ramp ends and the saved pre-preview parameters are dropped,
        // so restoreQuickTrackParameters will not undo the raised caps.
        if (hlsStartupStep < 2) { scheduleHlsStartupQuality(); return }
        hlsStartupActive = false
        beforeQuickTrackParameters = null
        endStartupBoost()
    }

    private fun startHlsStartupQuality() {
        hlsStartupActive = true
        hlsStartupStep = 0
        startupQualityHandler.removeCallbacks(hlsStartupRunnable)
        scheduleHlsStartupQuality()
    }

    /**
     * Posts the next ladder step 2 s ahead unless the ladder is done or a load is running.
     */
    internal fun scheduleStartupQualityStep() {
        if (startupQualityIndex >= startupQualityTargets.size || loading) return
        startupQualityHandler.removeCallbacks(startupQualityStep)
        startupQualityHandler.postDelayed(startupQualityStep, startupQualityDelayMs)
    }

    /**
     * One ladder step: waits while the player is not ready or holds under 4 s of buffer ahead (at
     * most six buffer waits per rung), then loads the next rung. Example: with 2.5 s buffered, the
     * step is retried every 2 s until six waits are counted, then the rung loads anyway.
     */
    private fun advanceStartupQuality() {
        val dados = playback ?: return
        val p = player ?: return
        if (startupQualityIndex >= startupQualityTargets.size || dados.isLive) return
        if (p.playbackState != Player.STATE_READY) { waitForStartupBuffer(); return }
        // A negative value, buffer behind the playhead, is outside the waiting range and lets the
        // step go ahead.
        val bufferedAhead = p.bufferedPosition - p.currentPosition
        if (bufferedAhead in 0 until startupQualityBufferMs &&
            startupQualityWaits < startupQualityMaxWaits
        ) {
            waitForStartupBuffer(); return
        }
        // The index moves on before loading, so a later step targets the following rung even if
        // this one is abandoned.
        val next = startupQualityTargets.getOrNull(startupQualityIndex) ?: return
        startupQualityIndex += 1
        startupQualityWaits = 0
        val context = appContext ?: return
        if (listeners.isNotEmpty() && !dados.isLive) {
            // With a UI attached, prepare the next rung in a separate staged player.
            startStagedUpgrade(context, next)
            return
        }
        // No listeners attached: reload the current player at the next rung.
        pendingPositionMs = p.currentPosition.coerceAtLeast(0L)
        // Reloading the single player restarts buffering at the saved position; the label prefers
        // the format's own label.
        qualityLabel = next.label.ifBlank { "${next.height}p" }
        iniciarMidia(context, dados, next)
    }

    /**
     * Prepares a muted, paused candidate player for a quality change and records what it should
     * play; it stays idle until stagingSurfaceReady gives it a source. Its load control lets it
     * start after 500 ms of buffer instead of 2.5 s.
     */
    private fun startStagedUpgrade(
        context: Context,
        format: YtVideoFormat?,
        targetHeight: Int = format?.height ?: 0,
        labelOverride: String? = null,
    ) {
        // Any earlier candidate is released first, so only one staged upgrade exists at a time.
        abandonStagedUpgrade()
        // With a fixed format, a ready player and a separate audio stream, the staged player
        // carries only video and the current player keeps the audio.
        stagedVideoOnly = format != null && player?.playbackState == Player.STATE_READY &&
            !playback?.audioUrl.isNullOrBlank()
        val selector = DefaultTrackSelector(context)
        if (format == null && targetHeight > 0) {
            // Without a fixed format, cap the staged selector at the requested height.
            selector.parameters = selector.buildUponParameters()
                .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                .setMaxVideoSize(
                    if (targetHeight <= 360) 640 else if (targetHeight <= 720) 1_280 else 1_920,
                    targetHeight,
                )
                .setForceHighestSupportedBitrate(true).build()
        }
        // Built without audio focus handling, so it does not take focus from the playing player;
        // commitStagedUpgrade grants focus on the swap.
        val candidate = ExoPlayer.Builder(context)
            .setTrackSelector(selector)
            .setLoadControl(loadControl(context, startupLatency = true))
            .setAudioAttributes(AudioAttributes.DEFAULT, false)
            .build()
        candidate.setVideoChangeFrameRateStrategy(C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_OFF)
        candidate.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        candidate.volume = 0f
        candidate.playWhenReady = false
        stagedPlayer = candidate
        stagedSelector = selector
        stagedFormat = format
        stagedTargetHeight = targetHeight
        stagedLabelOverride = labelOverride
        stagedFrameReady = false
        stagedSourcePrepared = false
        stagedStartedAtMs = SystemClock.elapsedRealtime()
        stagedReadyAtMs = 0L
        candidate.addListener(YoutubePlaybackControllerStartStagedUpgradeListener(candidate, labelOverride, format))
        notifyChanged()
    }

    /**
     * Counts a wait and reposts the ladder step 2 s later, replacing any pending one.
     */
    private fun waitForStartupBuffer() {
        startupQualityWaits += 1
        startupQualityHandler.removeCallbacks(startupQualityStep)
        startupQualityHandler.postDelayed(startupQualityStep, startupQualityDelayMs)
    }

    private fun beginStartupBoost(context: Context) {}

    internal fun endStartupBoost() {}

    internal fun notifyChanged() {
        // Each callback is wrapped, so one failing listener does not stop the rest from being
        // notified.
        main.post { listeners.forEach { runCatching { it.onPlaybackChanged() } } }
    }

    /**
     * The player whose clock and sound count: the retained audio player after a video-only swap,
     * otherwise the visible one.
     */
    private fun audioMaster(): ExoPlayer? = retainedAudioPlayer ?: player

    /**
     * Returns the first supported video track of exactly that height across the current groups;
     * null with no player or no match.
     */
    private fun findTrackOverride(targetHeight: Int): TrackSelectionOverride? {
        val groups = player?.currentTracks?.groups
            ?.filter { it.type == C.TRACK_TYPE_VIDEO }
            ?: return null
        groups.forEach { group ->
            for (index in 0 until group.length) {
                if (!group.isTrackSupported(index, true)) continue
                val format = group.getTrackFormat(index)
                if (format.height == targetHeight) {
                    return TrackSelectionOverride(group.mediaTrackGroup, index)
                }
            }
        }
        return null
    }

    /**
     * Buffering policy: 30 s minimum and maximum buffer, 5 s needed after a rebuffer, and 2.5 s
     * (500 ms for staged candidates) before first playback; the byte target depends on memory.
     */
    private fun loadControl(
        context: Context,
        startupLatency: Boolean,
    ): DefaultLoadControl {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        runCatching { activityManager?.getMemoryInfo(memoryInfo) }
        val totalBytes = memoryInfo.totalMem
        // Target buffer is a share of device RAM, capped lower on low-memory or 32-bit devices.
        val adaptiveTarget = if (totalBytes <= 0L) 196_000_000
        else (totalBytes / 18L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        // Example: 4 000 000 000 bytes of RAM gives a target of about 222 million bytes, under the
        // 512 MiB cap on a 64-bit device and so kept; a low-RAM or 32-bit device is held to 128
        // MiB (134 217 728). Unknown RAM uses 196 000 000.
        val memoryCap = if (activityManager?.isLowRamDevice == true || !Process.is64Bit()) {
            128 * 1024 * 1024
        } else 512 * 1024 * 1024
        val adaptedBuffer = minOf(adaptiveTarget, memoryCap)
        return DefaultLoadControl.Builder()
            .setBufferDurationsMs(30_000, 30_000, if (startupLatency) 500 else 2_500, 5_000)
            .setTargetBufferBytes(adaptedBuffer)
            .build()
    }

    /**
     * One OkHttp client is shared by every data source and created lazily with double-checked
     * locking on the object; the factory itself is new on each call.
     */
    private fun dataSourceFactory(context: Context): DefaultDataSource.Factory {
        val app = context.applicationContext
        val client = playbackClient ?: synchronized(this) {
            playbackClient ?: OkHttpClient.Builder()
                .addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
                })
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
                .also { playbackClient = it }
        }
        // HTTP requests carry a fixed user agent and Accept header and then pass through
        // YoutubeRangeDataSource.Factory; DefaultDataSource handles non-HTTP URIs such as local
        // files itself.
        val baseSource = OkHttpDataSource.Factory(client)
            .setUserAgent("com.google.android.youtube/21.26.364 (Linux; U; Android 11) gzip")
            .setDefaultRequestProperties(mapOf("Accept" to "*/*"))
        val chunkSource = YoutubeRangeDataSource.Factory(baseSource)
        return DefaultDataSource.Factory(app, chunkSource)
    }

    private class PlayerListener(
        private val context: Context,
    ) : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) { notifyChanged(); YoutubeAudioService.refresh(context) }
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) { notifyChanged() }
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) { retainedAudioPlayer?.playbackParameters = playbackParameters }
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY && startupQualityIndex >= startupQualityTargets.size) endStartupBoost()
            if (playbackState == Player.STATE_READY && !loading) {
                if (hlsStartupActive) scheduleHlsStartupQuality()
                else if (startupQualityIndex < startupQualityTargets.size) scheduleStartupQualityStep()
            }
            notifyChanged(); YoutubeAudioService.refresh(context)
        }
        override fun onPlayerError(error: PlaybackException) {
            // While the startup ladder is still running, wait and retry the step instead of failing.
            if (startupQualityIndex < startupQualityTargets.size) {
                endStartupBoost()
                waitForStartupBuffer()
                return
            }
            val dados = playback
            if (fullSourceCommitted || quickPreviewStarted) {
                loading = false
                notifyChanged()
                YoutubeAudioService.refresh(context)
                return
            }
            if (!retried && dados != null && !dados.isLive) {
                retried = true; quickPreviewStarted = false; loading = true
                pendingPositionMs = positionMs(); iniciarMidia(context, dados, null); return
            }
            val code = error.errorCode
            val reason = when (code) {
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> "Conexão recusada ao abrir o vídeo."
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> "O vídeo demorou para conectar."
                PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> "O YouTube recusou esta mídia neste aparelho."
                PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
                PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED -> "Manifesto do vídeo inválido."
                else -> error.message ?: "Não foi possível abrir este vídeo agora."
            }
            loading = false; errorText = "$reason E${code}."; notifyChanged(); YoutubeAudioService.refresh(context)
        }
    }
}
