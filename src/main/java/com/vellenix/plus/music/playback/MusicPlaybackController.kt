package com.vellenix.plus.music.playback

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.vellenix.plus.YoutubeInnerTube
import com.vellenix.plus.YoutubeRangeDataSource
import com.vellenix.plus.music.data.Http
import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.model.SPOTIFY_PENDING_PREFIX
import com.vellenix.plus.music.data.model.SearchFilter
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.spotify.SpotifyMusicStore
import com.vellenix.plus.taste.MediaTaste
import com.vellenix.plus.taste.TasteDomain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The one music queue and its player. Songs are YouTube videos: each is resolved
 * to its audio stream when it starts. Queue rules: [next] wraps only with
 * [MusicRepeatMode.ALL] and otherwise stops after the last song; a finished song
 * plays again with [MusicRepeatMode.ONE]; [previous] restarts the song when more
 * than [RESTART_THRESHOLD_MS] has played; with shuffle on, the songs after the
 * current one play in a shuffled order.
 */
@OptIn(UnstableApi::class)
object MusicPlaybackController {

    private const val RESTART_THRESHOLD_MS = 3_000L
    private const val PROGRESS_INTERVAL_MS = 500L

    private val _state = MutableStateFlow(MusicPlayerUiState())
    val state: StateFlow<MusicPlayerUiState> = _state.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val main = Handler(Looper.getMainLooper())

    @Volatile private var player: ExoPlayer? = null
    private var appContext: Context? = null
    private var loadJob: Job? = null
    private var progressJob: Job? = null

    /** Whether the playing song has had its one retry through the other player client; each new song gets its own. */
    private var retried = false

    /** Whether the song loading plays once it starts: a pause or play asked for while it loads (the player still holds the one left) holds for it. */
    private var playOnLoad = true

    /** Queue indexes in play order; the identity order unless shuffle is on. */
    private var order: List<Int> = emptyList()

    /** The player, once a song has been started. */
    fun currentPlayer(): ExoPlayer? = player

    /** Plays [song] at once and fills the queue after it with the song's radio. */
    fun playSongWithRadio(context: Context, song: Song) {
        appContext = context.applicationContext
        setQueue(listOf(song), 0, "Rádio · ${song.title}")
        val asked = _state.value.queue
        scope.launch {
            val radio = YtMusicRepository.radio(song.videoId).getOrNull().orEmpty()
                .filter { it.videoId != song.videoId }
            // The radio only joins the queue it was asked for (not another list played since that starts with the same song).
            if (radio.isEmpty() || _state.value.queue !== asked) return@launch
            val queue = (_state.value.queue + radio).distinctBy { it.videoId }
            _state.update { it.copy(queue = queue) }
            order = playOrder(queue.size, _state.value.currentIndex, _state.value.shuffleEnabled)
        }
    }

    /** Plays [songs] as the queue, titled [title], from [index] on. */
    fun playAll(context: Context, songs: List<Song>, index: Int, title: String) {
        if (index !in songs.indices) return
        appContext = context.applicationContext
        setQueue(songs, index, title)
    }

    fun playQueueIndex(index: Int) {
        val queue = _state.value.queue
        if (index !in queue.indices) return
        start(index)
    }

    fun next() {
        val s = _state.value
        val target = step(s.currentIndex, +1, s.repeatMode == MusicRepeatMode.ALL)
        if (target == null) {
            // Past the last song without repeat: playback stops on that song.
            player?.pause()
            return
        }
        start(target)
    }

    fun previous() {
        val s = _state.value
        val p = player
        // While a song loads the player still holds the one left, whose position is not this song's.
        if (p != null && loadJob?.isActive != true && p.currentPosition > RESTART_THRESHOLD_MS) {
            p.seekTo(0)
            return
        }
        val target = step(s.currentIndex, -1, s.repeatMode == MusicRepeatMode.ALL)
        // At the first song while it loads, the player still holds the one left: it is not restarted under this song.
        if (target == null) p?.takeIf { loadJob?.isActive != true }?.seekTo(0) else start(target)
    }

    fun togglePlayPause() {
        // A song whose stream failed for good (its retry too) left the player idle: Play loads it again, from where it stopped.
        if (_state.value.errorText != null) return start(_state.value.currentIndex, player?.currentPosition ?: 0L)
        val p = player ?: return
        if (p.isPlaying) p.pause() else {
            if (p.playbackState == Player.STATE_ENDED) p.seekTo(0)
            p.play()
            // The app swiped away while paused ended the service, its session with it: playing again brings them back.
            appContext?.let { MusicPlaybackService.start(it) }
        }
    }

    fun cycleRepeatMode() {
        _state.update {
            it.copy(repeatMode = when (it.repeatMode) {
                MusicRepeatMode.OFF -> MusicRepeatMode.ALL
                MusicRepeatMode.ALL -> MusicRepeatMode.ONE
                MusicRepeatMode.ONE -> MusicRepeatMode.OFF
            })
        }
    }

    fun toggleShuffle() {
        val enabled = !_state.value.shuffleEnabled
        // Switched on mid-queue, the songs heard stay behind: only those after the playing one are shuffled.
        val heard = order.indexOf(_state.value.currentIndex) + 1
        order = if (enabled) order.take(heard) + order.drop(heard).shuffled() else playOrder(_state.value.queue.size, _state.value.currentIndex, false)
        _state.update { it.copy(shuffleEnabled = enabled) }
    }

    /** Takes a song out of the queue; removing the playing song plays the one that takes its place. */
    fun removeFromQueue(index: Int) {
        val s = _state.value
        if (index !in s.queue.indices) return
        val queue = s.queue.toMutableList().apply { removeAt(index) }
        if (queue.isEmpty()) {
            stop()
            return
        }
        // A song taken out leaves the play order as it was, so with shuffle the songs played stay behind;
        // the playing one gives its place to the song after it in that order. Last in it, the queue ends as Next
        // past its end: the first song with repeat, otherwise playback stops on the song now last.
        val position = order.indexOf(index)
        order = order.filter { it != index }.map { if (it > index) it - 1 else it }
        val ended = position > order.lastIndex && s.repeatMode != MusicRepeatMode.ALL
        val current = when {
            index < s.currentIndex -> s.currentIndex - 1
            index == s.currentIndex -> order.getOrNull(position) ?: order.getOrNull(if (ended) order.lastIndex else 0) ?: index.coerceAtMost(queue.lastIndex)
            else -> s.currentIndex
        }
        _state.update { it.copy(queue = queue, currentIndex = current) }
        if (index != s.currentIndex) return
        start(current)
        // The queue ended: the song taken out stops and the one now last waits, paused.
        if (ended) { player?.pause(); playOnLoad = false }
    }

    fun seekTo(positionMs: Long) {
        val p = player ?: return
        val duration = p.duration.takeIf { it > 0 } ?: Long.MAX_VALUE
        p.seekTo(positionMs.coerceIn(0L, duration))
        _state.update { it.copy(positionMs = p.currentPosition) }
    }

    fun seekBy(deltaMs: Long) {
        val p = player ?: return
        seekTo(p.currentPosition + deltaMs)
    }

    fun setNowPlayingOpen(open: Boolean) {
        _state.update { it.copy(nowPlayingOpen = open) }
    }

    /** Hides the mini player until the next song starts. */
    fun dismissPopup() {
        _state.update { it.copy(popupDismissed = true) }
    }

    /** Ends playback and empties the queue. */
    fun stop() {
        loadJob?.cancel()
        progressJob?.cancel()
        player?.stop()
        player?.clearMediaItems()
        MediaTaste.end(TasteDomain.MUSIC)
        appContext?.let { MusicPlaybackService.stop(it) }
        order = emptyList()
        _state.value = MusicPlayerUiState(
            repeatMode = _state.value.repeatMode,
            shuffleEnabled = _state.value.shuffleEnabled,
        )
    }

    // ---- queue rules ----------------------------------------------------------

    private fun setQueue(queue: List<Song>, index: Int, title: String) {
        _state.update { it.copy(queue = queue, currentIndex = index, queueSourceTitle = title) }
        order = playOrder(queue.size, index, _state.value.shuffleEnabled)
        start(index)
    }

    /**
     * The queue index [direction] steps away from [current] in play order, wrapping
     * when [wrap] is set; null past either end.
     */
    private fun step(current: Int, direction: Int, wrap: Boolean): Int? {
        if (order.isEmpty()) return null
        val position = order.indexOf(current).takeIf { it >= 0 } ?: return null
        val target = position + direction
        return when {
            target in order.indices -> order[target]
            wrap -> order[Math.floorMod(target, order.size)]
            else -> null
        }
    }

    /** Play order of a queue of [size]: identity, or with shuffle the current song first and the rest shuffled. */
    private fun playOrder(size: Int, current: Int, shuffle: Boolean): List<Int> {
        val indexes = (0 until size).toList()
        if (!shuffle || size < 2) return indexes
        return listOf(current) + (indexes - current).shuffled()
    }

    // ---- playing ----------------------------------------------------------------

    private fun start(index: Int, positionMs: Long = 0L) {
        val context = appContext ?: return
        val song = _state.value.queue.getOrNull(index) ?: return
        loadJob?.cancel()
        retried = false
        playOnLoad = true
        _state.update {
            it.copy(
                currentIndex = index, currentSong = song, isLoading = true, errorText = null,
                positionMs = 0L, durationMs = 0L, popupDismissed = false,
            )
        }
        MediaTaste.begin(context, TasteDomain.MUSIC, song.videoId, song.title, song.artist, song.thumbnailUrl, song.durationText)
        // A song started outside the music screen (the IPTV home's continue row) loads the store first,
        // so its recent entry is persisted and a later init does not replace it.
        SpotifyMusicStore.init(context)
        SpotifyMusicStore.recordRecent(song)
        loadJob = scope.launch {
            val url = runCatching { withContext(Dispatchers.IO) { resolveAudio(context, song, retried = false) } }
            // A song started since ended this load: its end is not this song's failure.
            if (!isActive) return@launch
            url.onSuccess { play(context, it, positionMs) }
                .onFailure { error ->
                    // The song before stops, so its sound and position don't go on under this one's error.
                    player?.stop()
                    player?.clearMediaItems()
                    _state.update { it.copy(isLoading = false, isPlaying = false, errorText = error.message ?: "Não foi possível tocar esta música.") }
                }
        }
    }

    /** The audio URL of [song]; a pending Spotify track is first matched to a YouTube video by title and artist. */
    private suspend fun resolveAudio(context: Context, song: Song, retried: Boolean): String {
        val videoId = if (song.videoId.startsWith(SPOTIFY_PENDING_PREFIX)) {
            val page = YtMusicRepository.searchPage("${song.title} ${song.artist}", SearchFilter.VIDEOS).getOrThrow()
            page.rows.firstNotNullOfOrNull { row ->
                when (row) {
                    is SearchResult.TopTrack -> row.song.videoId
                    is SearchResult.Track -> row.song.videoId
                    is SearchResult.Browse -> null
                }
            } ?: error("Nenhum resultado para ${song.title}")
        } else song.videoId
        val playback = YoutubeInnerTube.playback(context, videoId, retried)
        return playback.audioUrl.ifBlank {
            when (val stream = playback.stream) {
                is YoutubeInnerTube.YtStream.Adaptive -> stream.audioUrl
                is YoutubeInnerTube.YtStream.Progressive -> stream.url
                is YoutubeInnerTube.YtStream.Hls -> stream.url
                is YoutubeInnerTube.YtStream.Dash -> stream.url
            }
        }
    }

    private fun play(context: Context, url: String, positionMs: Long = 0L) {
        val p = player ?: buildPlayer(context).also { player = it }
        p.setMediaItem(MediaItem.fromUri(url), positionMs)
        p.prepare()
        p.playWhenReady = playOnLoad
        MusicPlaybackService.start(context)
        startProgress()
    }

    private fun buildPlayer(context: Context): ExoPlayer {
        val sources = DefaultMediaSourceFactory(context)
            .setDataSourceFactory(YoutubeRangeDataSource.Factory(OkHttpDataSource.Factory(Http.client)))
        // The song holds the audio focus, as the YouTube player does: one starting pauses the other.
        return ExoPlayer.Builder(context).setMediaSourceFactory(sources).setAudioAttributes(AudioAttributes.DEFAULT, true).build().apply {
            addListener(object : Player.Listener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    if (loadJob?.isActive == true && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) playOnLoad = playWhenReady
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    MediaTaste.playing(TasteDomain.MUSIC, isPlaying)
                    _state.update { it.copy(isPlaying = isPlaying) }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            _state.update { it.copy(isLoading = false, durationMs = duration.coerceAtLeast(0L)) }
                        }
                        Player.STATE_BUFFERING -> _state.update { it.copy(isLoading = true) }
                        // While a song loads the player still holds the one left: its end does not skip this song.
                        Player.STATE_ENDED -> if (loadJob?.isActive != true) main.post { onSongEnded() }
                        else -> Unit
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    val song = _state.value.currentSong ?: return
                    // While a song loads the player still holds the one left: its error is not this song's failure.
                    if (loadJob?.isActive == true) return
                    // One retry through the other player client, whose stream URLs differ, from where the song stopped.
                    if (!retried) {
                        retried = true
                        val position = currentPosition
                        loadJob = scope.launch {
                            runCatching { withContext(Dispatchers.IO) { resolveAudio(context, song, retried = true) } }
                                // A song started since ended this retry: its end is not this song's failure.
                                .also { if (!isActive) return@launch }
                                .onSuccess { play(context, it, position) }
                                .onFailure { failed(it) }
                        }
                    } else failed(error)
                }
            })
        }
    }

    private fun failed(error: Throwable) {
        _state.update { it.copy(isLoading = false, isPlaying = false, errorText = error.message ?: "Erro ao tocar.") }
    }

    private fun onSongEnded() {
        val s = _state.value
        if (s.repeatMode == MusicRepeatMode.ONE) {
            player?.seekTo(0)
            player?.play()
            return
        }
        next()
    }

    private fun startProgress() {
        progressJob?.cancel()
        progressJob = scope.launch {
            while (isActive) {
                // While a song loads the player still holds the one left: its times are not this song's.
                player?.takeIf { loadJob?.isActive != true }?.let { p ->
                    _state.update { it.copy(positionMs = p.currentPosition, durationMs = p.duration.coerceAtLeast(0L)) }
                }
                delay(PROGRESS_INTERVAL_MS)
            }
        }
    }
}
