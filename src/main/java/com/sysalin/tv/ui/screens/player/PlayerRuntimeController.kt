package com.sysalin.tv.ui.screens.player

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import android.os.Handler
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.sysalin.tv.core.iptv.XtreamId
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.core.party.PartyRepository
import com.sysalin.tv.core.party.partyMediaKey
import com.sysalin.tv.core.streams.YouTubeStreamResolver
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator
import com.sysalin.tv.domain.model.Stream
import androidx.media3.exoplayer.SeekParameters
import com.sysalin.tv.core.recommendations.TvRecommendationManager
import com.sysalin.tv.R
import com.sysalin.tv.core.player.FrameRateUtils
import com.sysalin.tv.core.player.planDisplayModeSwitch
import com.sysalin.tv.data.local.AutoSkipSegmentType
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.NextEpisodeThresholdMode
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.repository.SkipInterval
import com.sysalin.tv.data.repository.SkipIntroRepository
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.core.debrid.DirectDebridResolver
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.StreamRepository
import com.sysalin.tv.domain.repository.SubtitleRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.ui.screens.settings.SUBTITLE_LANGUAGE_NONE
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncCandidateScope
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The playback job behind PlayerViewModel: reads what to play from the navigation arguments,
 * builds the ExoPlayer and its MediaItem (stream URL, request headers, the stream's subtitles),
 * mirrors the player into [uiState] and [timelineState], applies audio and subtitle track choices,
 * resumes from and saves to [WatchProgressRepository]. For an episode it looks up the one that
 * follows ([MetaRepository]) and the intro/recap/outro segments ([SkipIntroRepository]) and raises
 * the end prompt and the skip button as playback reaches them.
 */
class PlayerRuntimeController(
    val context: Context,
    internal val scope: CoroutineScope,
    private val watchProgressRepository: WatchProgressRepository,
    internal val playerSettingsDataStore: PlayerSettingsDataStore,
    internal val savedStateHandle: SavedStateHandle,
    private val metaRepository: MetaRepository,
    internal val skipIntroRepository: SkipIntroRepository,
    private val deviceLocalPlayerPreferences: DeviceLocalPlayerPreferences,
    internal val streamRepository: StreamRepository,
    internal val addonRepository: AddonRepository,
    internal val directDebridStreamPreparer: DirectDebridStreamPreparer,
    internal val directDebridResolver: DirectDebridResolver,
    /** The watch party this player keeps in step with (PlayerRuntimeControllerPartyKt.kt). */
    internal val party: PartyRepository,
    internal val trackingScrobbleCoordinator: TrackingScrobbleCoordinator,
    internal val youTubeStreamResolver: YouTubeStreamResolver,
    /** An IPTV title's (Xtream id's) episodes and links come from its IPTV server. */
    private val xtreamRepository: XtreamRepository? = null,
    /** The addons' subtitles of the video playing, offered beside those that came with the stream. */
    private val subtitleRepository: SubtitleRepository? = null,
) {
    val _uiState = MutableStateFlow(PlayerUiState())
    val uiState: StateFlow<PlayerUiState> = _uiState.asStateFlow()

    private val _timelineState = MutableStateFlow(PlaybackTimelineState())
    // Time spent playing a live stream (pauses not counted), for the timeline's watchedDurationMs.
    private val liveWatchClock = LivePlaybackWatchClock()
    val timelineState: StateFlow<PlaybackTimelineState> = _timelineState.asStateFlow()

    internal var _exoPlayer: ExoPlayer? = null
    val exoPlayer: ExoPlayer? get() = _exoPlayer

    var currentStreamUrl: String = savedStateHandle.get<String>(ARG_STREAM_URL).orEmpty()
        internal set

    var currentHeaders: Map<String, String> = parseHeaders(savedStateHandle.get<String>(ARG_HEADERS))
        internal set

    /** Subtitles that came with the stream; they are side-loaded into the MediaItem. */
    var streamSubtitles: List<Subtitle> = parseSubtitles(savedStateHandle.get<String>(ARG_SUBTITLES)).distinctBy { it.url }
        private set

    internal val contentId: String? = savedStateHandle.get<String>(ARG_CONTENT_ID)
    internal val contentType: String = savedStateHandle.get<String>(ARG_CONTENT_TYPE) ?: "movie"
    // The episode playing: a pick in the episodes panel changes it.
    internal var currentVideoId: String? = savedStateHandle.get<String>(ARG_VIDEO_ID)
        private set
    internal var currentSeason: Int? = savedStateHandle.get<String>(ARG_SEASON)?.toIntOrNull()
        private set
    internal var currentEpisode: Int? = savedStateHandle.get<String>(ARG_EPISODE)?.toIntOrNull()
        private set
    internal var currentEpisodeTitle: String? = savedStateHandle.get<String>(ARG_EPISODE_TITLE)
        private set
    internal val poster: String? = savedStateHandle.get<String>(ARG_POSTER)
    internal val backdrop: String? = savedStateHandle.get<String>(ARG_BACKDROP)
    internal val logo: String? = savedStateHandle.get<String>(ARG_LOGO)

    // Per track type: the (group, track) behind each TrackInfo.index.
    private var audioTrackRefs: List<Pair<Tracks.Group, Int>> = emptyList()
    private var subtitleTrackRefs: List<Pair<Tracks.Group, Int>> = emptyList()

    private var resumeProgress: WatchProgress? = null
    // Set once the saved (or a switch's) position has been applied to the player.
    internal var resumeApplied = false
        private set
    internal var lastSavedPositionMs: Long = -1L
        private set
    private var progressJob: Job? = null
    private var progressSaveJob: Job? = null
    // The last save's write to the store: a resume read after it (the same episode picked again) waits for it.
    private var progressWriteJob: Job? = null
    internal val saveScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var settings = PlayerSettings()
    private var skipIntervals: List<SkipInterval> = emptyList()
    private val autoSkipped = mutableSetOf<SkipInterval>()
    private var nextEpisodeDismissed = false
    private var addonSubtitleRestoreChecked = false
    private var audioTrackRestoreChecked = false
    private var textTrackRestoreChecked = false

    // Addon subtitles drawn by the sidecar renderer (PlayerSidecarSubtitles.kt) instead of a media
    // track, so that one can be swapped or re-timed without reloading the stream.
    internal var exoSubtitleViewRef: WeakReference<SubtitleView>? = null

    /** The view showing the video now (set and cleared by the screen's surface). */
    var exoPlayerView: PlayerView? = null

    /** The video's display aspect ratio (pixel aspect included); 0 while its size is unknown. */
    var videoAspectRatio = 0f
    internal var activeSidecarSubtitleKey: String? = null
    internal var sidecarTimedCues: List<CuesWithTiming> = emptyList()
    internal var sidecarSubtitleJob: Job? = null
    internal var sidecarGenerationCounter = 0L
    internal var activeSidecarGeneration = 0L
    internal var lastSidecarCueSignature: Long? = null
    internal val subtitleCueTracker = SubtitleCueTracker()
    internal val audioDelayUs = AtomicLong(0L)
    internal val subtitleDelayUs = AtomicLong(0L)
    internal var autoSyncJob: Job? = null

    // Frame-rate matching: each probe takes a new token (an older probe's result is dropped); the
    // preflight gate is cancelled when playback is released, which stops a running HTTP probe.
    @Volatile
    var frameRateProbeToken = 0L
        private set
    internal val afrPreflightGate = AfrPreflightGate()
    private var frameRateProbeJob: Job? = null
    private var hostActivityRef: WeakReference<Activity>? = null
    private var appliedDisplayFrameRate = 0f
    private var usesVodCache = false
    internal var sourceStreamsJob: Job? = null
    internal var sourceSwitchJob: Job? = null
    internal var episodeStreamsJob: Job? = null
    private var episodeInfoJob: Job? = null
    private var hideControlsJob: Job? = null
    private var pauseOverlayJob: Job? = null

    /** The user (or the watch party on their behalf) paused; a stall or the end doesn't count. */
    var userPausedManually = false

    /** The stream has shown its first frame (an audio-only stream: once it is ready). */
    var hasRenderedFirstFrame = false
        private set

    // Playing as the screen went to the background: it plays on when the screen comes back.
    private var playOnReturn = false

    /**
     * The app went to the background (the screen's lifecycle is stopped: Home, or Back on its way out). The
     * video pauses there (which saves where it was left) instead of playing on unseen, and plays on when back.
     */
    var isInBackground = false
        set(value) {
            field = value
            if (value) {
                playOnReturn = hasActivePlayIntent() && exoPlayer?.playbackState != Player.STATE_ENDED
                setPlaybackPaused(true)
                // Paused already (and moved on with a seek since): no pause saves it, so where it was left is saved here.
                saveWatchProgressIfNeeded()
            } else if (playOnReturn) {
                playOnReturn = false
                setPlaybackPaused(false)
            }
        }

    // Watch party: the rate a drift correction bends playback to, the item the last sync tick
    // saw, the timer of the note shown at the top of the video, and the party being started here.
    internal var partyRateNudge: Float? = null
    internal var partyPreviousKey: String? = null
    internal var hideStreamSourceIndicatorJob: Job? = null
    internal var partyStartJob: Job? = null

    /** The title's own name from its meta (the screen's title may carry the episode). */
    internal var contentName: String? = null
        private set
    val title: String get() = _uiState.value.title

    /** The position a preview seek (left/right with the controls hidden) is building up. */
    internal val pendingPreviewSeekPosition: Long? get() = _uiState.value.pendingSeekPosition

    /**
     * The addon stream playing when it was picked in the sources or episodes panel (the navigation
     * arguments carry only its link); its details are shared with a watch party.
     */
    internal var currentSourceStream: Stream? = null
    internal val currentStreamDescription: String? get() = currentSourceStream?.description
    internal val currentAddonName: String? get() = currentSourceStream?.addonName
    internal val currentAddonLogo: String? get() = currentSourceStream?.addonLogo
    internal val currentInfoHash: String? get() = currentSourceStream?.effectiveInfoHash
    internal val currentFileIdx: Int? get() = currentSourceStream?.effectiveFileIdx
    internal val currentFilename: String? get() = currentSourceStream?.behaviorHints?.filename
    internal val currentVideoSize: Long? get() = currentSourceStream?.behaviorHints?.videoSize
    internal val currentStreamBingeGroup: String? get() = currentSourceStream?.behaviorHints?.bingeGroup
    internal val currentStreamResponseHeaders: Map<String, String>
        get() = currentSourceStream?.behaviorHints?.proxyHeaders?.response.orEmpty()

    /** The source playing is a torrent (played through the debrid service's link). */
    internal val isTorrentStream: Boolean
        get() = currentSourceStream?.let { it.effectiveInfoHash != null && it.url?.startsWith("http") != true } == true

    /** The activity whose window the display mode is switched on (null when the screen leaves). */
    fun attachHostActivity(activity: Activity?) {
        hostActivityRef = activity?.let(::WeakReference)
        if (activity != null) applyDisplayModeForDetectedRate()
    }

    init {
        savedStateHandle.get<Long>(KEY_SUBTITLE_DELAY_MS)?.let { subtitleDelayUs.set(it * 1_000L) }
    }

    /** The settings playback started with. */
    val currentPlayerSettingsForReport: PlayerSettings get() = settings

    /** ASS/SSA subtitles stay on the media path when the user asked for libass rendering. */
    internal val requestedUseLibassByUser: Boolean get() = settings.useLibass

    // This build's ExoPlayer has no libass renderer, so the running player never draws with it.
    internal val activePlayerUsesLibass = false

    /** This controller plays through ExoPlayer only; mpv (its library can't be loaded here) never runs. */
    fun isUsingMpvEngine(): Boolean = false

    /** Playback is meant to run (it may still be buffering). */
    fun hasActivePlayIntent(): Boolean = exoPlayer?.playWhenReady == true

    fun setPlaybackPaused(paused: Boolean) {
        exoPlayer?.playWhenReady = !paused
    }

    /** Null while there is no player. */
    fun currentPlaybackPositionMs(): Long? = exoPlayer?.currentPosition

    /** The stream's length; 0 or less while unknown. */
    fun currentPlaybackDurationMs(): Long = exoPlayer?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L

    /** Seeks to [positionMs] with [seekParameters] (exact for a watch-party correction). */
    fun seekPlaybackTo(positionMs: Long, seekParameters: SeekParameters) {
        val player = exoPlayer ?: return
        player.setSeekParameters(seekParameters)
        seekTo(player, positionMs)
    }

    /** Shows the controls, which hide again after a while of playing. */
    fun showControlsTemporarily() {
        _uiState.update { it.copy(showControls = true) }
        scheduleHideControls()
    }

    /** Hides the controls after [CONTROLS_HIDE_DELAY_MS] while playing with no panel open. */
    fun scheduleHideControls() {
        hideControlsJob?.cancel()
        hideControlsJob = scope.launch {
            delay(CONTROLS_HIDE_DELAY_MS)
            val state = _uiState.value
            val panelOpen = state.showAudioOverlay || state.showSubtitleOverlay || state.showSourcesPanel ||
                state.showEpisodesPanel || state.showPartyPanel
            // Not under a seek preview the user is still building (its key-up would land nowhere and the bar keep its target).
            if (state.isPlaying && !panelOpen && state.pendingSeekPosition == null) hideControls()
        }
    }

    /** The pause overlay comes up a while after the user paused (unless the settings turn it off). */
    private fun schedulePauseOverlay() {
        pauseOverlayJob?.cancel()
        if (!settings.pauseOverlayEnabled) return
        pauseOverlayJob = scope.launch {
            delay(PAUSE_OVERLAY_DELAY_MS)
            _uiState.update { it.copy(showPauseOverlay = true, showControls = false) }
        }
    }

    fun cancelPauseOverlay() {
        pauseOverlayJob?.cancel()
        pauseOverlayJob = null
        _uiState.update { it.copy(showPauseOverlay = false) }
    }

    init {
        _uiState.update {
            it.copy(
                title = savedStateHandle.get<String>(ARG_TITLE).orEmpty(),
                contentType = contentType,
                currentVideoId = currentVideoId,
                currentSeason = currentSeason,
                currentEpisode = currentEpisode,
                currentStreamName = savedStateHandle.get<String>(ARG_STREAM_NAME),
                addonSubtitles = streamSubtitles,
                // The speed picked on a screen the app's process left plays on the screen re-created.
                playbackSpeed = savedStateHandle.get<Float>(KEY_PLAYBACK_SPEED) ?: it.playbackSpeed,
            )
        }
    }

    /** Builds the player for the current stream and starts it once the settings are read. */
    fun initializePlayer() {
        val url = currentStreamUrl
        if (url.isBlank()) {
            _uiState.update { it.copy(isBuffering = false, error = context.getString(R.string.player_error_no_stream)) }
            return
        }
        // A source or episode picked while this first stream still opens takes its place, as it does another pick's.
        sourceSwitchJob = scope.launch {
            val settings = playerSettingsDataStore.playerSettings.first()
            this@PlayerRuntimeController.settings = settings
            _uiState.update {
                it.copy(
                    frameRateMatchingMode = settings.frameRateMatchingMode,
                    subtitleStyle = settings.subtitleStyle,
                    isTunnelingActive = settings.effectiveTunnelingEnabled,
                    resizeMode = settings.resizeMode,
                    internalPlayerEngine = settings.internalPlayerEngine,
                )
            }
            // Started from the beginning (a continue-watching card's option): no saved point; taken once, so a screen
            // restored in a new process resumes where this playback got to.
            resumeProgress = if (savedStateHandle.remove<String>(ARG_START_FROM_BEGINNING) == "true") null else findResumeProgress()
            loadEpisodeInfo()
            startPlayback(url, currentHeaders, startPositionMs = null)
        }
        bindParty()
        scope.launch {
            deviceLocalPlayerPreferences.transparentLetterbox.distinctUntilChanged()
                .collect { ObserveDeviceLocalTransparentLetterboxCollector(it) }
        }
        // The TV home screen's recommendations hold off while something plays.
        scope.launch { PlayerRuntimeControllerIsPlayingFlow(uiState).distinctUntilChanged().collect(PlayerRuntimeControllerPlaybackActiveCollector) }
    }

    /** The shared VOD cache at the chosen size, emptied of what an earlier session left; null when it can't be opened. */
    private suspend fun openVodCache(settings: PlayerSettings): SimpleCache? = withContext(Dispatchers.IO) {
        runCatching {
            val size = PlayerMediaSourceFactory.vodCacheSizeBytes(context, settings.vodCacheSizeMode, settings.vodCacheSizeMb)
            PlayerMediaSourceFactory.obtainVodCache(context, size).also { clearStaleVodCache(it) }
        }.onFailure { Log.w("PlayerViewModel", "VOD cache unavailable", it) }.getOrNull()
    }

    /**
     * Builds the player for [url] with [headers] and starts it: at [startPositionMs] when given (a
     * switch of source), else at the saved resume point once the length is known.
     */
    internal suspend fun startPlayback(url: String, headers: Map<String, String>, startPositionMs: Long?) {
        val mimeType = resolveStreamMimeType(url, headers)
        startFrameRateProbe(url, headers, mimeType)
        val vodCache = if (settings.vodCacheEnabled) openVodCache(settings) else null
        usesVodCache = usesVodCache || vodCache != null
        // No suspension from here on: a cancelled scope never leaves a built, unreleased player.
        val player = buildPlayer(headers, settings, vodCache)
        _exoPlayer = player
        // Another source keeps the speed picked and, under an addon subtitle the sidecar draws (or subtitles turned off,
        // also on a re-created screen), the player's own text off.
        player.setPlaybackSpeed(_uiState.value.playbackSpeed)
        if (activeSidecarSubtitleKey != null || savedStateHandle.get<Boolean>(KEY_SUBTITLES_OFF) == true) selectTrack(C.TRACK_TYPE_TEXT, null)
        hasRenderedFirstFrame = false
        _uiState.update { it.copy(showLoadingOverlay = settings.loadingOverlayEnabled, playbackEnded = false, currentStreamUrl = url) }
        player.addListener(listener)
        val item = buildMediaItem(url, mimeType, streamSubtitles)
        if (startPositionMs != null) {
            resumeApplied = true
            player.setMediaItem(item, startPositionMs)
        } else {
            player.setMediaItem(item)
        }
        player.prepare()
        // Built while the app is in the background (Home as the link still opened): it plays once the screen is back.
        if (isInBackground) playOnReturn = true else player.playWhenReady = true
    }

    /**
     * The episode after this one, and the skip segments and the addons' subtitles of this one,
     * looked up again for each episode played.
     */
    private fun loadEpisodeInfo() {
        episodeInfoJob?.cancel()
        episodeInfoJob = scope.launch {
            launch {
                // A look-up that failed tells nothing of what follows: the episode's end is then no known end of the show.
                if (loadNextEpisode()) _uiState.update { it.copy(isNextEpisodeMetadataResolved = true) }
            }
            if (settings.skipIntroEnabled) launch { loadSkipIntervals() }
            launch { loadAddonSubtitles() }
        }
    }

    /** Adds the addons' subtitles of the video playing to the subtitle choices (after the stream's own). */
    private suspend fun loadAddonSubtitles() {
        val repository = subtitleRepository ?: return
        val videoId = currentVideoId ?: contentId ?: return
        val fetched = runCatching { repository.getSubtitles(contentType, videoId, videoSize = currentVideoSize) }
            .onFailure { Log.w("PlayerViewModel", "addon subtitles failed", it) }.getOrDefault(emptyList())
        if (fetched.isEmpty()) return
        _uiState.update { state -> state.copy(addonSubtitles = (state.addonSubtitles + fetched).distinctBy { it.url }) }
        if (exoPlayer?.playbackState == Player.STATE_READY) restoreAddonSubtitleSelection()
    }

    /**
     * Plays [video] of this series from [url] instead of the episode playing now: its own resume
     * point, next episode and skip segments; the saved arguments follow, so a re-created screen
     * plays it again.
     */
    internal suspend fun playEpisode(video: Video, url: String, headers: Map<String, String>, streamName: String) {
        releasePlayerForSwitch()
        // The seek bar shows none of the episode left (its time and length) while this one opens.
        _timelineState.value = PlaybackTimelineState()
        sourceStreamsJob?.cancel()
        // What is still looked up for the episode left (its addons' subtitles, skip segments) answers for that one only.
        episodeInfoJob?.cancel()
        // The subtitles that came with the old episode's stream don't fit this one.
        stopSidecarAddonSubtitle()
        streamSubtitles = emptyList()
        savedStateHandle.remove<String>(ARG_SUBTITLES)
        savedStateHandle.remove<String>(KEY_SELECTED_ADDON_SUBTITLE)
        savedStateHandle.remove<Boolean>(KEY_SUBTITLES_OFF)
        savedStateHandle.remove<String>(KEY_AUDIO_TRACK_ID)
        savedStateHandle.remove<String>(KEY_TEXT_TRACK_ID)
        currentVideoId = video.id
        currentSeason = video.season
        currentEpisode = video.episode
        currentEpisodeTitle = video.title
        currentStreamUrl = url
        currentHeaders = headers
        savedStateHandle[ARG_VIDEO_ID] = video.id
        savedStateHandle[ARG_SEASON] = video.season?.toString()
        savedStateHandle[ARG_EPISODE] = video.episode?.toString()
        savedStateHandle[ARG_EPISODE_TITLE] = video.title
        savedStateHandle[ARG_STREAM_URL] = url
        savedStateHandle[ARG_HEADERS] = JSONObject(headers).toString()
        savedStateHandle[ARG_STREAM_NAME] = streamName
        lastSavedPositionMs = -1L
        resumeApplied = false
        nextEpisodeDismissed = false
        skipIntervals = emptyList()
        autoSkipped.clear()
        _uiState.update {
            it.copy(
                currentStreamName = streamName,
                currentVideoId = currentVideoId,
                currentSeason = currentSeason,
                currentEpisode = currentEpisode,
                isNextEpisodeMetadataResolved = false,
                error = null,
                isBuffering = true,
                audioTracks = emptyList(),
                subtitleTracks = emptyList(),
                nextEpisode = null,
                showNextEpisodeCard = false,
                activeSkipInterval = null,
                addonSubtitles = emptyList(),
                selectedAddonSubtitle = null,
                sourceStreams = emptyList(),
                sourceSelectedAddonFilter = null,
                sourceStreamsError = null,
                episodeStreamsVideo = null,
                episodeStreams = emptyList(),
            )
        }
        resumeProgress = findResumeProgress()
        startPlayback(url, headers, startPositionMs = null)
        loadEpisodeInfo()
    }

    /** Saves the position and frees the player of the stream that is being left for another one. */
    internal fun releasePlayerForSwitch() {
        autoSyncJob?.cancel()
        stopWatchProgressSaving()
        progressJob?.cancel()
        saveWatchProgressIfNeeded()
        exoPlayer?.removeListener(listener)
        exoPlayer?.release()
        _exoPlayer = null
        // The pause was the player left's: the one opening in its place is meant to play (its overlay doesn't come over it).
        userPausedManually = false
        cancelPauseOverlay()
    }

    private fun buildPlayer(headers: Map<String, String>, settings: PlayerSettings, vodCache: SimpleCache?): ExoPlayer {
        val sanitized = PlayerMediaSourceFactory.sanitizeHeaders(headers)
        val userAgent = sanitized.entries.firstOrNull { it.key.equals("User-Agent", ignoreCase = true) }?.value
        val httpFactory = PlayerPlaybackNetworking.createPlaybackDataSourceFactory()
            .setDefaultRequestProperties(sanitized.filterKeys { !it.equals("User-Agent", ignoreCase = true) })
        if (userAgent != null) httpFactory.setUserAgent(userAgent)
        val buffer = settings.bufferSettings
        val minBufferMs = maxOf(buffer.minBufferMs, buffer.bufferForPlaybackMs, buffer.bufferForPlaybackAfterRebufferMs)
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                minBufferMs,
                maxOf(buffer.maxBufferMs, minBufferMs),
                buffer.bufferForPlaybackMs,
                buffer.bufferForPlaybackAfterRebufferMs,
            )
            .setTargetBufferBytes(buffer.targetBufferSizeMb.coerceAtLeast(1) * 1024 * 1024)
            .setBackBuffer(buffer.backBufferDurationMs.coerceAtLeast(0), buffer.retainBackBufferFromKeyframe)
            .build()
        // decoderPriority is the extension decoder mode: 0 off, 1 on, 2 preferred.
        val renderersFactory = HardwareFirstRenderersFactory(context)
            .setExtensionRendererMode(settings.decoderPriority.coerceIn(0, 2))
        val trackSelector = DefaultTrackSelector(context).apply {
            setParameters(buildUponParameters().setTunnelingEnabled(settings.effectiveTunnelingEnabled))
        }
        val player = ExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    DefaultDataSource.Factory(context, httpFactory).let { upstream ->
                        vodCache?.let { PlayerMediaSourceFactory.createVodCacheDataSourceFactory(it, upstream) } ?: upstream
                    },
                )
                    .setLoadErrorHandlingPolicy(PlayerLoadErrorHandlingPolicy()),
            )
            .build()
        // Audio: the chosen language ("device" is the system's), then the secondary one.
        val audioLanguages = listOfNotNull(
            playerSettingsDataStore.normalizeSelectableLanguageCode(settings.preferredAudioLanguage)
                .let { if (it == PlayerSettingsDataStore.LANGUAGE_DEVICE) Locale.getDefault().language else it }
                .takeIf { it.isNotBlank() },
            settings.secondaryPreferredAudioLanguage?.let(playerSettingsDataStore::normalizeSecondaryAudioLanguageCode),
        ).distinct()
        // Subtitles: the data store's own resolution of the primary/secondary choice, then the secondary one.
        val style = settings.subtitleStyle
        val textLanguage = playerSettingsDataStore
            .resolveSubtitlePreferredLanguage(style.preferredLanguage, style.secondaryPreferredLanguage).languageCode
        val textLanguages = listOfNotNull(
            textLanguage,
            style.secondaryPreferredLanguage?.takeUnless { it == PlayerSettingsDataStore.LANGUAGE_DEVICE },
        ).distinct()
        player.skipSilenceEnabled = settings.skipSilence
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setPreferredAudioLanguages(*audioLanguages.toTypedArray())
            .setPreferredTextLanguages(*textLanguages.toTypedArray())
            // The subtitle picker's None: no text track comes on by itself, not even one the file marks default.
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, textLanguage == SUBTITLE_LANGUAGE_NONE)
            .build()
        return player
    }

    /**
     * HLS/DASH by the URL's path; a network URL whose path names no container at all is probed
     * (HEAD, then a ranged GET) so that an extension-less manifest still gets its type.
     */
    private suspend fun resolveStreamMimeType(url: String, headers: Map<String, String>): String? {
        PlayerMediaSourceFactory.inferAdaptiveMimeTypeFromPath(url)?.let { return it }
        if (PlayerMediaSourceFactory.inferMimeTypeFromPath(url) != null) return null
        return withContext(Dispatchers.IO) { probeNetworkMimeType(url, headers) }
            ?.takeIf { it == MimeTypes.APPLICATION_M3U8 || it == MimeTypes.APPLICATION_MPD }
    }

    /** The stream with its container type (when the URL tells it) and the side-loaded subtitles. */
    fun buildMediaItem(url: String, mimeType: String?, subtitles: List<Subtitle>): MediaItem {
        val builder = MediaItem.Builder().setUri(url)
        mimeType?.let { builder.setMimeType(it) }
        builder.setSubtitleConfigurations(
            subtitles.map { subtitle ->
                MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitle.url))
                    .setId(subtitle.id)
                    .setMimeType(subtitleMimeType(subtitle.url))
                    .setLanguage(subtitle.lang)
                    .setLabel(subtitle.addonName)
                    .build()
            },
        )
        return builder.build()
    }

    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            _uiState.update { it.copy(isPlaying = isPlaying) }
            if (isPlaying) {
                userPausedManually = false
                cancelPauseOverlay()
                startProgressUpdates()
                startWatchProgressSaving()
                scheduleHideControls()
                emitScrobbleStart()
            } else {
                // Only a pause the user made brings up the pause overlay.
                if (userPausedManually) schedulePauseOverlay() else cancelPauseOverlay()
                stopWatchProgressSaving()
                saveWatchProgressIfNeeded()
                val state = exoPlayer?.playbackState
                if (state == Player.STATE_ENDED) emitStopScrobbleForCurrentProgress()
                else if (state == Player.STATE_READY) emitPauseScrobbleForCurrentProgress()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            _uiState.update {
                it.copy(isBuffering = playbackState == Player.STATE_BUFFERING, playbackEnded = playbackState == Player.STATE_ENDED)
            }
            val player = exoPlayer ?: return
            // An audio-only stream has no frame to render: being ready stands for it.
            if (playbackState == Player.STATE_READY && !player.currentTracks.containsType(C.TRACK_TYPE_VIDEO)) {
                onFirstFrame()
            }
            if (playbackState == Player.STATE_READY) {
                applyResumePosition(player)
                updateTimeline(player)
                restoreAddonSubtitleSelection()
            }
            if (playbackState == Player.STATE_ENDED) {
                saveWatchProgressIfNeeded()
                val next = _uiState.value.nextEpisode
                if (next != null && next.hasAired && next.available != false && !nextEpisodeDismissed) {
                    _uiState.update { it.copy(showNextEpisodeCard = true) }
                }
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            val audio = collectTracks(tracks, C.TRACK_TYPE_AUDIO)
            val text = collectTracks(tracks, C.TRACK_TYPE_TEXT)
            audioTrackRefs = audio.map { it.second }
            subtitleTrackRefs = text.map { it.second }
            // Once, as the stream's tracks are first known: the audio track picked on the screen before it was re-created.
            if (!audioTrackRestoreChecked && audio.isNotEmpty()) {
                audioTrackRestoreChecked = true
                val id = savedStateHandle.get<String>(KEY_AUDIO_TRACK_ID)
                audioTrackRefs.firstOrNull { (group, i) -> id != null && group.getTrackFormat(i).id == id }
                    ?.let { selectTrack(C.TRACK_TYPE_AUDIO, it) }
            }
            // And the stream's own subtitle track picked there.
            if (!textTrackRestoreChecked && text.isNotEmpty()) {
                textTrackRestoreChecked = true
                val id = savedStateHandle.get<String>(KEY_TEXT_TRACK_ID)
                subtitleTrackRefs.firstOrNull { (group, i) -> id != null && group.getTrackFormat(i).id == id }
                    ?.let { selectTrack(C.TRACK_TYPE_TEXT, it) }
            }
            // A stream subtitle the player turned on by itself (the language preference) is the addon choice it is listed as.
            val autoSelected = text.firstOrNull { it.first.isSelected }?.second?.let { (group, i) -> group.getTrackFormat(i).id }
                ?.let { id -> streamSubtitles.firstOrNull { id == it.id || id.endsWith(":${it.id}") } }
            _uiState.update { state ->
                state.copy(
                    audioTracks = audio.map { it.first }, subtitleTracks = text.map { it.first },
                    selectedAddonSubtitle = state.selectedAddonSubtitle ?: autoSelected,
                )
            }
            applyTrackFrameRate(tracks)
        }

        override fun onRenderedFirstFrame() = onFirstFrame()

        override fun onPlayerError(error: PlaybackException) {
            Log.w("PlayerViewModel", "playback error ${error.errorCodeName}", error)
            _uiState.update { it.copy(isBuffering = false, error = error.message ?: error.errorCodeName) }
            // A failed player stands paused, as its controls show it: their Play (or the remote's) opens it again.
            exoPlayer?.playWhenReady = false
        }
    }

    private fun onFirstFrame() {
        hasRenderedFirstFrame = true
        _uiState.update { it.copy(showLoadingOverlay = false) }
    }

    private fun collectTracks(tracks: Tracks, type: Int): List<Pair<TrackInfo, Pair<Tracks.Group, Int>>> {
        val result = mutableListOf<Pair<TrackInfo, Pair<Tracks.Group, Int>>>()
        tracks.groups.filter { it.type == type }.forEach { group ->
            for (i in 0 until group.length) {
                if (!group.isTrackSupported(i)) continue
                val format = group.getTrackFormat(i)
                val language = format.language?.takeIf { it.isNotBlank() && it != C.LANGUAGE_UNDETERMINED }
                val name = format.label
                    ?: language?.let { Locale.forLanguageTag(it).getDisplayLanguage(Locale.getDefault()).ifBlank { it } }
                    ?: "Track ${result.size + 1}"
                result += TrackInfo(result.size, name, language, group.isTrackSelected(i)) to (group to i)
            }
        }
        return result
    }

    fun onEvent(event: PlayerEvent) {
        val player = exoPlayer
        when (event) {
            PlayerEvent.OnPlayPause -> {
                if (player == null) return
                // Play on a stream that failed (its error shown) opens it again where it was: play alone leaves it idle.
                if (!player.playWhenReady && player.playerError != null) {
                    _uiState.update { it.copy(error = null, isBuffering = true) }
                    player.prepare()
                }
                // A member without control of the party pauses for themselves only (falls behind).
                if (isPartyControlLocked()) return toggleOwnPlayback()
                // Play on a film played to its end starts it again from its start (it stood ended, so it was only paused).
                val ended = player.playbackState == Player.STATE_ENDED
                if (ended) player.seekToDefaultPosition()
                val pause = player.playWhenReady && !ended
                userPausedManually = pause
                setPlaybackPaused(pause)
                publishPartyPlayback(paused = pause)
            }
            PlayerEvent.OnToggleControls -> _uiState.update { it.copy(showControls = !it.showControls) }
            is PlayerEvent.OnSeekBy -> player?.let { partySeekTo(it, it.currentPosition + event.deltaMs) }
            is PlayerEvent.OnPreviewSeekBy -> _uiState.update {
                val from = it.pendingSeekPosition ?: player?.currentPosition ?: 0L
                it.copy(pendingSeekPosition = clampPosition(player, from + event.deltaMs))
            }
            PlayerEvent.OnCommitPreviewSeek -> {
                val target = _uiState.value.pendingSeekPosition ?: return
                _uiState.update { it.copy(pendingSeekPosition = null) }
                player?.let { partySeekTo(it, target) }
            }
            is PlayerEvent.OnSetPlaybackSpeed -> {
                if (partyBlocksControl()) return
                setPlaybackSpeedInternal(event.speed)
                _uiState.update { it.copy(playbackSpeed = event.speed) }
                savedStateHandle[KEY_PLAYBACK_SPEED] = event.speed
                publishPartyPlayback(rate = event.speed)
            }
            is PlayerEvent.OnSelectAudioTrack -> {
                val ref = audioTrackRefs.getOrNull(event.index)
                selectTrack(C.TRACK_TYPE_AUDIO, ref)
                // Kept in the saved state by its id in the stream, so a re-created screen plays it again.
                savedStateHandle[KEY_AUDIO_TRACK_ID] = ref?.let { (group, i) -> group.getTrackFormat(i).id }
            }
            is PlayerEvent.OnSelectSubtitleTrack -> {
                autoSyncJob?.cancel()
                stopSidecarAddonSubtitle()
                savedStateHandle.remove<String>(KEY_SELECTED_ADDON_SUBTITLE)
                val ref = subtitleTrackRefs.getOrNull(event.index)
                selectTrack(C.TRACK_TYPE_TEXT, ref)
                savedStateHandle[KEY_SUBTITLES_OFF] = ref == null
                savedStateHandle[KEY_TEXT_TRACK_ID] = ref?.let { (group, i) -> group.getTrackFormat(i).id }
                _uiState.update { it.copy(selectedAddonSubtitle = null) }
            }
            is PlayerEvent.OnSelectAddonSubtitle -> selectAddonSubtitle(event.subtitle)
            PlayerEvent.OnSkipSegment -> {
                val interval = _uiState.value.activeSkipInterval ?: return
                player?.let { partySeekTo(it, (interval.endTime * 1000).toLong()) }
            }
            PlayerEvent.OnShowAudioOverlay -> _uiState.update { it.withoutPanels().copy(showAudioOverlay = true) }
            PlayerEvent.OnShowSubtitleOverlay -> _uiState.update { it.withoutPanels().copy(showSubtitleOverlay = true) }
            PlayerEvent.OnShowSourcesPanel -> {
                loadSourceStreams()
                _uiState.update { it.withoutPanels().copy(showSourcesPanel = true) }
            }
            PlayerEvent.OnShowEpisodesPanel -> _uiState.update { it.withoutPanels().copy(showEpisodesPanel = true) }
            PlayerEvent.OnShowPartyPanel -> showPartyPanel()
            PlayerEvent.OnDismissPanel -> if (_uiState.value.showPartyPanel) dismissPartyPanel() else _uiState.update { it.withoutPanels() }
            PlayerEvent.OnDismissPauseOverlay -> cancelPauseOverlay()
            PlayerEvent.OnDismissNextEpisode -> {
                nextEpisodeDismissed = true
                _uiState.update { it.copy(showNextEpisodeCard = false) }
            }
        }
    }

    private fun PlayerUiState.withoutPanels() = copy(
        showAudioOverlay = false,
        showSubtitleOverlay = false,
        showSourcesPanel = false,
        showEpisodesPanel = false,
        showPartyPanel = false,
    )

    /**
     * Plays the episode after this one. With [useSharedStream] the stream the watch party's host
     * shares for it is taken when there is one; otherwise that episode's streams open in the
     * episodes panel to pick from.
     */
    fun playNextEpisode(useSharedStream: Boolean) {
        val next = _uiState.value.nextEpisode ?: return
        val video = _uiState.value.episodes.firstOrNull { it.id == next.videoId } ?: return
        val nextKey = partyMediaKey(contentType, contentId.orEmpty(), next.season, next.episode)
        val shared = party.sharedStream.value?.takeIf { useSharedStream && it.mediaKey == nextKey }
        if (shared != null) {
            // In the picks' one job: one picked while it still opens takes its place, and it takes the place of one opening.
            sourceSwitchJob?.cancel()
            sourceSwitchJob = scope.launch {
                currentSourceStream = shared.toStream()
                playEpisode(video, shared.url, shared.headers, shared.name ?: shared.addonName)
            }
            return
        }
        loadEpisodeStreams(video)
        _uiState.update { it.withoutPanels().copy(showControls = true, showEpisodesPanel = true) }
    }

    fun setPlaybackSpeedInternal(speed: Float) {
        exoPlayer?.setPlaybackSpeed(speed)
    }

    fun hideControls() {
        _uiState.update { it.copy(showControls = false) }
    }

    /** Turns the track on (or the type off when [ref] is null) through the track selection parameters. */
    internal fun selectTrack(type: Int, ref: Pair<Tracks.Group, Int>?) {
        val player = exoPlayer ?: return
        val params = player.trackSelectionParameters.buildUpon()
        if (ref == null) {
            params.clearOverridesOfType(type).setTrackTypeDisabled(type, true)
        } else {
            params.setTrackTypeDisabled(type, false)
                .setOverrideForType(TrackSelectionOverride(ref.first.mediaTrackGroup, ref.second))
        }
        player.trackSelectionParameters = params.build()
    }

    /**
     * An addon subtitle the sidecar renderer can read is drawn by it (the player's own text tracks
     * go off) and then auto-synced to the video; any other one is the side-loaded text track whose
     * id matches it.
     */
    fun selectAddonSubtitle(subtitle: Subtitle) {
        autoSyncJob?.cancel()
        if (canAttachAddonSubtitleViaSidecar(subtitle)) {
            selectTrack(C.TRACK_TYPE_TEXT, null)
            _uiState.update { it.copy(selectedAddonSubtitle = subtitle) }
            rememberAddonSubtitleSelection(subtitle)
            startSidecarAddonSubtitle(subtitle)
            maybeRunAutomaticSubtitleSync(subtitle, AutoSyncCandidateScope.SELECTED_ONLY)
            return
        }
        stopSidecarAddonSubtitle()
        val ref = subtitleTrackRefs.firstOrNull { (group, i) ->
            val id = group.getTrackFormat(i).id ?: return@firstOrNull false
            id == subtitle.id || id.endsWith(":${subtitle.id}")
        }
        selectTrack(C.TRACK_TYPE_TEXT, ref)
        _uiState.update { it.copy(selectedAddonSubtitle = subtitle.takeIf { ref != null }) }
        if (ref != null) rememberAddonSubtitleSelection(subtitle)
    }

    /** Keeps the picked addon subtitle in the saved state, so a re-created screen picks it again. */
    fun rememberAddonSubtitleSelection(subtitle: Subtitle) {
        savedStateHandle[KEY_SELECTED_ADDON_SUBTITLE] = subtitle.url
        savedStateHandle.remove<Boolean>(KEY_SUBTITLES_OFF)
        savedStateHandle.remove<String>(KEY_TEXT_TRACK_ID)
    }

    // Once, when playback first gets ready, or when the addons' subtitles hold the saved one only later.
    private fun restoreAddonSubtitleSelection() {
        if (addonSubtitleRestoreChecked) return
        val url = savedStateHandle.get<String>(KEY_SELECTED_ADDON_SUBTITLE)
        val subtitle = _uiState.value.addonSubtitles.firstOrNull { it.url == url }
        if (url != null && subtitle == null) return
        addonSubtitleRestoreChecked = true
        if (subtitle == null || _uiState.value.selectedAddonSubtitle != null) return
        selectAddonSubtitle(subtitle)
    }

    /** Moves the subtitles by [delayMs] (positive: later); [persist] is false for a one-off correction. */
    fun setSubtitleDelayMs(delayMs: Long, persist: Boolean) {
        subtitleDelayUs.set(delayMs * 1_000L)
        lastSidecarCueSignature = null
        if (persist) savedStateHandle[KEY_SUBTITLE_DELAY_MS] = delayMs
    }

    /**
     * A seek of the user's: in a party they control it moves the room along; a member without
     * control only steps back behind the room (or catches up), see [ownSeekTarget].
     */
    private fun partySeekTo(player: ExoPlayer, positionMs: Long) {
        if (isPartyControlLocked()) {
            seekTo(player, ownSeekTarget(clampPosition(player, positionMs)) ?: return)
            return
        }
        seekTo(player, positionMs)
        publishPartyPlayback(positionMs = player.currentPosition)
    }

    private fun seekTo(player: ExoPlayer, positionMs: Long) {
        player.seekTo(clampPosition(player, positionMs))
        updateTimeline(player)
    }

    private fun clampPosition(player: ExoPlayer?, positionMs: Long): Long {
        val duration = player?.duration?.takeIf { it != C.TIME_UNSET && it > 0 }
        return if (duration != null) positionMs.coerceIn(0L, duration) else positionMs.coerceAtLeast(0L)
    }

    private suspend fun findResumeProgress(): WatchProgress? {
        val id = contentId ?: return null
        progressWriteJob?.join()
        val season = currentSeason
        val episode = currentEpisode
        return runCatching {
            // An episode's own entry: the list below holds only each title's latest watched one.
            if (season != null && episode != null) return@runCatching watchProgressRepository.getAllEpisodeProgress(id).first()[season to episode]
            watchProgressRepository.allProgress.first().firstOrNull { progress ->
                progress.contentId == id && (currentVideoId == null || progress.videoId == currentVideoId)
            }
        }.getOrNull()?.takeIf { it.isInProgress() }
    }

    private fun applyResumePosition(player: ExoPlayer) {
        if (resumeApplied) return
        resumeApplied = true
        // In a party, the room's position wins over the saved one.
        partyResumePositionMs()?.let { position ->
            player.seekTo(position)
            return
        }
        val progress = resumeProgress ?: return
        val duration = player.duration.takeIf { it != C.TIME_UNSET } ?: return
        val position = progress.resolveResumePosition(duration)
        // A place past this stream's end (left on a longer source) is none of it: it plays from its start, not at its end.
        if (position > 0L && position < duration) player.seekTo(position)
    }

    private fun updateTimeline(player: ExoPlayer) {
        _timelineState.value = PlaybackTimelineState(
            currentPosition = player.currentPosition,
            duration = player.duration.takeIf { it != C.TIME_UNSET }?.coerceAtLeast(0L) ?: 0L,
            bufferedPosition = player.bufferedPosition,
            isLive = player.isCurrentMediaItemLive,
            watchedDurationMs = liveWatchClock.watchedDurationMs(player.isCurrentMediaItemLive, player.isPlaying, SystemClock.elapsedRealtime()),
        )
        updatePlaybackPrompts(player)
    }

    /** Skip button (or an automatic skip) for the segment playing now; end prompt once its threshold is reached. */
    private fun updatePlaybackPrompts(player: ExoPlayer) {
        val position = player.currentPosition
        val duration = player.duration.takeIf { it != C.TIME_UNSET } ?: 0L
        val active = activeSkipInterval(skipIntervals, position)
        if (active != null && active !in autoSkipped && shouldAutoSkip(active, settings.autoSkipSegmentTypes)) {
            autoSkipped += active
            player.seekTo(clampPosition(player, (active.endTime * 1000).toLong()))
            _uiState.update { it.copy(activeSkipInterval = null) }
            return
        }
        val next = _uiState.value.nextEpisode
        // Not for an episode the addon lists but cannot play yet (available false), as for one not aired.
        val showCard = next != null && next.hasAired && next.available != false && !nextEpisodeDismissed &&
            (player.playbackState == Player.STATE_ENDED || isNextEpisodeThresholdReached(position, duration, settings))
        _uiState.update { it.copy(activeSkipInterval = active, showNextEpisodeCard = showCard) }
    }

    /**
     * The episode after this one from the title's episode list (any meta addon that has it); false when the list
     * of an episode's title could not be had.
     */
    private suspend fun loadNextEpisode(): Boolean {
        val id = contentId ?: return true
        val meta = if (XtreamId.isXtream(id)) {
            runCatching { xtreamRepository?.metadata(id) }.getOrNull() ?: return currentEpisode == null
        } else {
            (runCatching {
                metaRepository.getMetaFromAllAddons(contentType, id).first(CurrentResultNotLoading())
            }.getOrNull() as? NetworkResult.Success ?: return currentEpisode == null).data
        }
        // The title's own name and description (a movie's too) go to the watch party's media.
        contentName = meta.name
        _uiState.update { it.copy(description = meta.description) }
        if (currentEpisode == null) return true
        // Numbered videos without a season (a channel's uploads) are episodes too, listed together as the details page lists them.
        _uiState.update { it.copy(episodes = meta.videos.filter { video -> video.episode != null }) }
        val next = PlayerNextEpisodeRules.resolveNextEpisode(meta.videos, currentSeason, currentEpisode) ?: return true
        _uiState.update {
            it.copy(
                nextEpisode = NextEpisodeInfo(
                    videoId = next.id,
                    type = contentType,
                    season = next.season,
                    episode = next.episode ?: 0,
                    title = next.title,
                    released = next.released,
                    hasAired = PlayerNextEpisodeRules.hasEpisodeAired(next.released),
                    available = next.available,
                ),
            )
        }
        exoPlayer?.let(::updateTimeline)
        return true
    }

    /**
     * Segments of this title: Kitsu and MyAnimeList ids ("kitsu:ID:EP", "mal:ID:EP") by their own
     * episode number, an IMDb episode by season and episode, a movie by its id.
     */
    private suspend fun loadSkipIntervals() {
        val id = contentId ?: return
        val effectiveId = currentVideoId ?: id
        val parts = effectiveId.split(':')
        // Null without an IMDb id, so the anime lookups take the one their id bridge finds.
        val imdbId = id.takeIf { it.startsWith("tt") }?.substringBefore(':')
        val season = currentSeason
        val episode = currentEpisode
        val intervals = runCatching {
            when {
                parts[0] == "kitsu" && parts.size >= 3 && parts[2].toIntOrNull() != null ->
                    fetchSkipIntervalsKitsuCoroutine(parts[1], parts[2].toInt(), imdbId, season, episode)
                parts[0] == "mal" && parts.size >= 3 && parts[2].toIntOrNull() != null ->
                    fetchSkipIntervalsMalCoroutine(parts[1], parts[2].toInt(), imdbId, season, episode)
                season != null && episode != null && imdbId != null ->
                    FetchSkipIntervals(this, imdbId, season, episode)
                episode == null -> fetchSkipIntervalsMovieCoroutine(id, effectiveId)
                else -> emptyList()
            }
        }.onFailure { Log.w("PlayerViewModel", "skip segments failed", it) }.getOrDefault(emptyList())
        skipIntervals = intervals
        exoPlayer?.let(::updateTimeline)
    }

    /**
     * An IPTV title's (Xtream id's) one source of [videoId] for the sources and episodes panels:
     * its link on the IPTV server (the addons don't know Xtream ids); null for any other title.
     */
    internal fun xtreamSourceStream(videoId: String): Stream? {
        if (!XtreamId.isXtream(contentId)) return null
        val url = xtreamRepository?.playbackUrl(videoId) ?: return null
        return Stream(null, null, null, url, null, null, null, null, null, addonName = "IPTV", addonLogo = null)
    }

    /**
     * Route of the stream picker for [PlayerUiState.nextEpisode] (an IPTV episode: the player with
     * its link on the IPTV server); null when there is none.
     */
    fun nextEpisodeStreamRoute(): String? {
        val next = _uiState.value.nextEpisode ?: return null
        val id = contentId ?: return null
        // A video without a season (a channel's uploads) goes on without one, as the episodes panel plays it: not as season 0's.
        val season = _uiState.value.episodes.firstOrNull { it.id == next.videoId }?.season
        if (XtreamId.isXtream(id)) {
            val url = runCatching { xtreamRepository?.playbackUrl(next.videoId) }.getOrNull() ?: return null
            return Screen.Player.createRoute(
                streamUrl = url,
                title = _uiState.value.title,
                contentId = id,
                contentType = contentType,
                videoId = next.videoId,
                season = season,
                episode = next.episode,
                episodeTitle = next.title,
                poster = poster,
                backdrop = backdrop,
                logo = logo,
            )
        }
        return Screen.Stream.createRoute(
            videoId = next.videoId,
            contentType = contentType,
            title = _uiState.value.title,
            poster = poster,
            backdrop = backdrop,
            logo = logo,
            season = season,
            episode = next.episode,
            episodeTitle = next.title,
            parentMetaId = id,
            parentMetaType = contentType,
            isSeries = true,
        )
    }

    /**
     * With "auto-play next episode" on, the route of the next episode once this one has played to
     * its end (as an external player's finished episode goes on); null otherwise.
     */
    fun nextEpisodeAutoPlayRoute(): String? {
        val state = _uiState.value
        if (!settings.streamAutoPlayNextEpisodeEnabled || !state.playbackEnded || !state.showNextEpisodeCard) return null
        return nextEpisodeStreamRoute()
    }

    fun stopProgressUpdates() {
        progressJob?.cancel()
        progressJob = null
    }

    internal fun startProgressUpdates() {
        if (progressJob?.isActive == true) return
        progressJob = scope.launch {
            while (isActive) {
                val player = exoPlayer ?: break
                updateTimeline(player)
                if (player.playbackState == Player.STATE_ENDED || player.playbackState == Player.STATE_IDLE) break
                delay(PROGRESS_UPDATE_INTERVAL_MS)
            }
        }
    }

    fun startWatchProgressSaving() {
        if (progressSaveJob?.isActive == true) return
        progressSaveJob = scope.launch {
            while (isActive) {
                delay(PROGRESS_SAVE_INTERVAL_MS)
                saveWatchProgressIfNeeded()
            }
        }
    }

    fun stopWatchProgressSaving() {
        progressSaveJob?.cancel()
        progressSaveJob = null
    }

    /** Saves the player's position, unless nothing to save (no title, unknown length, not started yet) or it barely moved. */
    fun saveWatchProgressIfNeeded() {
        val player = exoPlayer ?: return
        // Before the saved place is applied (the link still opens) the player stands at its start, where nobody left it.
        if (!resumeApplied) return
        val duration = player.duration.takeIf { it != C.TIME_UNSET && it > 0L } ?: return
        val progress = buildWatchProgress(player.currentPosition, duration) ?: return
        if (lastSavedPositionMs >= 0L && kotlin.math.abs(progress.position - lastSavedPositionMs) < MIN_SAVE_DELTA_MS) return
        lastSavedPositionMs = progress.position
        // Not the screen's scope: the last save runs while the view model is being cleared.
        progressWriteJob = saveScope.launch {
            runCatching { watchProgressRepository.saveProgress(progress, syncRemote = true) }
                .onFailure { Log.w("PlayerViewModel", "saving watch progress failed", it) }
        }
    }

    /** The progress entry for this title at [positionMs] of [durationMs]; null when it has no content id. */
    fun buildWatchProgress(positionMs: Long, durationMs: Long): WatchProgress? {
        val id = contentId ?: return null
        return WatchProgress(
            contentId = id,
            contentType = contentType,
            name = _uiState.value.title,
            poster = poster,
            backdrop = backdrop,
            logo = logo,
            videoId = currentVideoId ?: id,
            season = currentSeason,
            episode = currentEpisode,
            episodeTitle = currentEpisodeTitle,
            position = positionMs.coerceIn(0L, durationMs),
            duration = durationMs,
            lastWatched = System.currentTimeMillis(),
        )
    }

    /**
     * With frame-rate matching on, reads the stream's frame rate ahead of the track formats: the
     * platform extractor, then Media3's extractors, then (progressive streams only) the first bytes
     * over HTTP. The display mode follows the rate found.
     */
    private fun startFrameRateProbe(url: String, headers: Map<String, String>, mimeType: String?) {
        if (settings.frameRateMatchingMode == FrameRateMatchingMode.OFF) return
        frameRateProbeJob?.cancel()
        // Another stream (a switch of source or episode) may have another frame rate.
        _uiState.update { it.copy(detectedFrameRate = 0f, detectedFrameRateRaw = 0f, detectedFrameRateSource = null) }
        val token = ++frameRateProbeToken
        val preflightToken = afrPreflightGate.token()
        val controller = this
        frameRateProbeJob = scope.launch {
            markFrameRateProbeRunning(token, controller)
            try {
                val effectiveMimeType = mimeType ?: PlayerMediaSourceFactory.inferMimeTypeFromPath(url).orEmpty()
                val filename = Uri.parse(url).lastPathSegment.orEmpty()
                val adaptive = effectiveMimeType == MimeTypes.APPLICATION_M3U8 || effectiveMimeType == MimeTypes.APPLICATION_MPD
                val detection = (if (adaptive) null else PlayerRuntimeControllerAfrPreflightDetection(controller, url, headers).run())
                    ?: PlayerRuntimeControllerNextLibDetection(controller, url, headers, effectiveMimeType, filename).run()
                    ?: if (adaptive) null else PlayerRuntimeControllerOkHttpDetection(
                        controller, url, headers, effectiveMimeType, filename, preflightToken,
                    ).run(this)
                if (detection != null && !isAfrPreflightStale(controller, preflightToken)) {
                    applyProbedFrameRate(token, controller, allowAmbiguousTrackOverride = true, detection = detection)
                    applyDisplayModeForDetectedRate()
                }
            } finally {
                clearFrameRateProbe(token, controller)
            }
        }
    }

    /** The selected video track's declared frame rate, unless a probe already found one. */
    private fun applyTrackFrameRate(tracks: Tracks) {
        if (settings.frameRateMatchingMode == FrameRateMatchingMode.OFF) return
        if (_uiState.value.detectedFrameRate > 0f) return
        val rate = tracks.groups.asSequence()
            .filter { it.type == C.TRACK_TYPE_VIDEO && it.isSelected }
            .flatMap { group -> (0 until group.length).asSequence().filter(group::isTrackSelected).map { group.getTrackFormat(it).frameRate } }
            .firstOrNull { it > 0f } ?: return
        _uiState.update {
            it.copy(detectedFrameRate = FrameRateUtils.snap(rate), detectedFrameRateRaw = rate, detectedFrameRateSource = FrameRateSource.TRACK)
        }
        applyDisplayModeForDetectedRate()
    }

    /** Asks the host activity's window for the display mode that suits the detected frame rate. */
    private fun applyDisplayModeForDetectedRate() {
        if (settings.frameRateMatchingMode == FrameRateMatchingMode.OFF) return
        val rate = _uiState.value.detectedFrameRate
        if (rate <= 0f || rate == appliedDisplayFrameRate) return
        val activity = hostActivityRef?.get() ?: return
        appliedDisplayFrameRate = rate
        val videoSize = exoPlayer?.videoSize
        scope.launch {
            activity.planDisplayModeSwitch(
                frameRate = rate,
                videoWidth = videoSize?.width?.takeIf { it > 0 },
                videoHeight = videoSize?.height?.takeIf { it > 0 },
                resolutionMatchingEnabled = settings.resolutionMatchingEnabled,
            )
        }
    }

    /** Saves where playback stopped and frees the player. */
    fun release() {
        // Left while playing (Back stops the screen first, which pauses it): the tracking services hear where it stopped.
        if (exoPlayer?.isPlaying == true || (playOnReturn && exoPlayer?.playbackState == Player.STATE_READY)) emitStopScrobbleForCurrentProgress()
        leavePartyPlayback()
        afrPreflightGate.cancel()
        frameRateProbeJob?.cancel()
        autoSyncJob?.cancel()
        stopSidecarAddonSubtitle(clearView = false)
        stopWatchProgressSaving()
        progressJob?.cancel()
        saveWatchProgressIfNeeded()
        exoPlayer?.removeListener(listener)
        exoPlayer?.release()
        _exoPlayer = null
        // What this session cached goes shortly after it ends.
        if (usesVodCache) saveScope.launch { evictCachedSession() }
        TvRecommendationManager.isPlaybackActive.value = false
    }

    /** Media3's renderers with its MediaCodec video renderer swapped for [HardwareFirstVideoRenderer]. */
    private class HardwareFirstRenderersFactory(context: Context) : DefaultRenderersFactory(context) {
        override fun buildVideoRenderers(
            context: Context,
            extensionRendererMode: Int,
            mediaCodecSelector: MediaCodecSelector,
            enableDecoderFallback: Boolean,
            eventHandler: Handler,
            eventListener: VideoRendererEventListener,
            allowedVideoJoiningTimeMs: Long,
            out: ArrayList<Renderer>,
        ) {
            super.buildVideoRenderers(
                context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback,
                eventHandler, eventListener, allowedVideoJoiningTimeMs, out,
            )
            val index = out.indexOfFirst { it is MediaCodecVideoRenderer }
            if (index < 0) return
            out[index] = HardwareFirstVideoRenderer(
                context,
                MediaCodecVideoRenderer.Builder(context)
                    .setCodecAdapterFactory(codecAdapterFactory)
                    .setMediaCodecSelector(mediaCodecSelector)
                    .setAllowedJoiningTimeMs(allowedVideoJoiningTimeMs)
                    .setEnableDecoderFallback(enableDecoderFallback)
                    .setEventHandler(eventHandler)
                    .setEventListener(eventListener)
                    .setMaxDroppedFramesToNotify(MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY),
            )
        }
    }

    companion object {
        const val ARG_STREAM_URL = "streamUrl"
        const val ARG_HEADERS = "headers"
        const val ARG_SUBTITLES = "subtitles"
        const val ARG_TITLE = "title"
        const val ARG_STREAM_NAME = "streamName"
        const val ARG_CONTENT_ID = "contentId"
        const val ARG_CONTENT_TYPE = "contentType"
        const val ARG_VIDEO_ID = "videoId"
        const val ARG_SEASON = "season"
        const val ARG_EPISODE = "episode"
        const val ARG_EPISODE_TITLE = "episodeTitle"
        const val ARG_POSTER = "poster"
        const val ARG_BACKDROP = "backdrop"
        const val ARG_LOGO = "logo"
        const val ARG_START_FROM_BEGINNING = "startFromBeginning"

        private const val KEY_SELECTED_ADDON_SUBTITLE = "selectedAddonSubtitleUrl"
        private const val KEY_SUBTITLE_DELAY_MS = "subtitleDelayMs"
        private const val KEY_SUBTITLES_OFF = "subtitlesOff"
        private const val KEY_PLAYBACK_SPEED = "playbackSpeed"
        // The audio (and subtitle) track picked names a track of the stream playing: a switch to another one drops it.
        internal const val KEY_AUDIO_TRACK_ID = "audioTrackId"
        internal const val KEY_TEXT_TRACK_ID = "textTrackId"
        private const val PROGRESS_UPDATE_INTERVAL_MS = 500L
        private const val PROGRESS_SAVE_INTERVAL_MS = 10_000L
        private const val MIN_SAVE_DELTA_MS = 1_000L
        private const val CONTROLS_HIDE_DELAY_MS = 5_000L
        private const val PAUSE_OVERLAY_DELAY_MS = 5_000L

        /** The segment playing at [positionMs] (segment times are in seconds; start inclusive, end exclusive). */
        fun activeSkipInterval(intervals: List<SkipInterval>, positionMs: Long): SkipInterval? =
            intervals.firstOrNull { positionMs >= it.startTime * 1000 && positionMs < it.endTime * 1000 }

        /** Skipped without asking when the user chose that segment type for automatic skipping. */
        fun shouldAutoSkip(interval: SkipInterval, autoSkipTypes: Set<AutoSkipSegmentType>): Boolean =
            AutoSkipSegmentType.fromStoredValue(interval.type) in autoSkipTypes

        /**
         * Whether the next-episode prompt is due at [positionMs] of [durationMs]: past the chosen
         * percentage of the length, or within the chosen minutes of the end. Never for an unknown length.
         */
        fun isNextEpisodeThresholdReached(positionMs: Long, durationMs: Long, settings: PlayerSettings): Boolean {
            if (durationMs <= 0L) return false
            return when (settings.nextEpisodeThresholdMode) {
                NextEpisodeThresholdMode.PERCENTAGE ->
                    positionMs * 100.0 >= durationMs * settings.nextEpisodeThresholdPercent.toDouble()
                NextEpisodeThresholdMode.MINUTES_BEFORE_END ->
                    durationMs - positionMs <= settings.nextEpisodeThresholdMinutesBeforeEnd * 60_000.0
            }
        }

        /** Headers arrive as a JSON object of name to value. */
        fun parseHeaders(json: String?): Map<String, String> {
            if (json.isNullOrBlank()) return emptyMap()
            return runCatching {
                val obj = JSONObject(json)
                obj.keys().asSequence().associateWith { obj.optString(it) }
            }.getOrDefault(emptyMap())
        }

        /** Subtitles arrive as a JSON array of {id, url, lang, addonName, addonLogo}. */
        fun parseSubtitles(json: String?): List<Subtitle> {
            if (json.isNullOrBlank()) return emptyList()
            return runCatching {
                val array = JSONArray(json)
                (0 until array.length()).mapNotNull { i ->
                    val obj = array.optJSONObject(i) ?: return@mapNotNull null
                    val url = obj.optString("url").takeIf { it.isNotBlank() } ?: return@mapNotNull null
                    Subtitle(
                        id = obj.optString("id").ifBlank { url },
                        url = url,
                        lang = obj.optString("lang"),
                        addonName = obj.optString("addonName"),
                        addonLogo = obj.optString("addonLogo").takeIf { it.isNotBlank() },
                    )
                }
            }.getOrDefault(emptyList())
        }

        private fun String.pathExtension(): String =
            substringBefore('#').substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").lowercase(Locale.ROOT)

        fun subtitleMimeType(url: String): String = when (url.pathExtension()) {
            "vtt", "webvtt" -> MimeTypes.TEXT_VTT
            "ass", "ssa" -> MimeTypes.TEXT_SSA
            "ttml", "dfxp", "xml" -> MimeTypes.APPLICATION_TTML
            else -> MimeTypes.APPLICATION_SUBRIP
        }
    }
}

/** A frame-rate probe started under [token] is stale once playback it was started for is released. */
internal fun isAfrPreflightStale(controller: PlayerRuntimeController, token: Long): Boolean =
    !controller.afrPreflightGate.isCurrent(token)
