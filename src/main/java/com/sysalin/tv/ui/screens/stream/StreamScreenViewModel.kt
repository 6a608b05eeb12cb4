package com.sysalin.tv.ui.screens.stream

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.debrid.DebridFileRequest
import com.sysalin.tv.core.debrid.DebridStreamPresentation
import com.sysalin.tv.core.debrid.DirectDebridResolver
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.party.PartyRepository
import com.sysalin.tv.core.player.ExternalPlaybackTracker
import com.sysalin.tv.core.player.SubtitleFileCache
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.streams.StreamBadgePresentation
import com.sysalin.tv.core.streams.YouTubeStreamResolver
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator
import com.sysalin.tv.data.local.BingeGroupCacheDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.data.local.StreamAutoPlaySource
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.local.StreamLinkCacheDataStore
import com.sysalin.tv.data.mediaserver.ServerPlayback
import com.sysalin.tv.data.mediaserver.ServerStreams
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.StreamRepository
import com.sysalin.tv.domain.repository.SubtitleRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The stream picker's model. The route names the video ([videoId], [contentType], season and
 * episode) and the title it belongs to; the streams of every source come from
 * [StreamRepository.getStreamsFromAllAddons] as each source answers. With auto-play on, the first
 * stream (or the first matching the user's pattern) among the allowed sources is offered once the
 * load ends or the user's auto-play wait has passed, and the torrents it would pick are turned into
 * debrid links ahead of time.
 * [resolveStreamForPlayback] turns a stream into what the player opens: debrid links and YouTube
 * videos (one link with their sound) are resolved here; without a debrid service, torrents stay
 * torrents for the player.
 */
@HiltViewModel
class StreamScreenViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    internal val streamRepository: StreamRepository,
    internal val addonRepository: AddonRepository,
    internal val pluginManager: PluginManager,
    internal val metaRepository: MetaRepository,
    internal val playerSettingsDataStore: PlayerSettingsDataStore,
    internal val streamLinkCacheDataStore: StreamLinkCacheDataStore,
    internal val streamBadgePresentation: StreamBadgePresentation,
    internal val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    internal val bingeGroupCacheDataStore: BingeGroupCacheDataStore,
    internal val torrentSettings: TorrentSettings,
    internal val watchProgressRepository: WatchProgressRepository,
    internal val trackingScrobbleCoordinator: TrackingScrobbleCoordinator,
    internal val directDebridResolver: DirectDebridResolver,
    internal val directDebridStreamPreparer: DirectDebridStreamPreparer,
    internal val debridStreamPresentation: DebridStreamPresentation,
    internal val youTubeStreamResolver: YouTubeStreamResolver,
    internal val externalPlaybackTracker: ExternalPlaybackTracker,
    internal val subtitleRepository: SubtitleRepository,
    internal val subtitleFileCache: SubtitleFileCache,
    internal val torrentService: TorrentService,
    internal val serverStreams: ServerStreams,
    internal val serverPlayback: ServerPlayback,
    internal val party: PartyRepository,
    internal val profileManager: ProfileManager,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    internal val videoId: String = savedStateHandle.get<String>("videoId").orEmpty()
    internal val contentType: String = savedStateHandle.get<String>("contentType").orEmpty()
    internal val parentMetaId: String = savedStateHandle.get<String>("parentMetaId") ?: videoId
    internal val parentMetaType: String = savedStateHandle.get<String>("parentMetaType") ?: contentType
    private val season: Int? = savedStateHandle.get<Int>("season")?.takeIf { it >= 0 }
    private val episode: Int? = savedStateHandle.get<Int>("episode")?.takeIf { it >= 0 }

    internal val _uiState = MutableStateFlow(
        StreamScreenUiState(
            title = savedStateHandle.get<String>("title").orEmpty(),
            poster = savedStateHandle.get<String>("poster"),
            backdrop = savedStateHandle.get<String>("backdrop"),
            logo = savedStateHandle.get<String>("logo"),
            season = season,
            episode = episode,
            episodeTitle = savedStateHandle.get<String>("episodeTitle"),
        )
    )
    val uiState: StateFlow<StreamScreenUiState> = _uiState.asStateFlow()

    /** Torrents already turned into debrid links by [DirectDebridStreamPreparer], by original stream. */
    private val preparedStreams = ConcurrentHashMap<Stream, Stream>()

    private var loadJob: Job? = null
    /** Kept in the saved state: a picker brought back after the process ended does not auto-play again. */
    private var autoPlayConsumed: Boolean
        get() = savedStateHandle.get<Boolean>("autoPlayConsumed") == true
        set(value) { savedStateHandle["autoPlayConsumed"] = value }

    init {
        loadStreams()
    }

    /** Asks every source again. */
    fun refresh() {
        autoPlayConsumed = false
        loadStreams()
    }

    private fun loadStreams() {
        loadJob?.cancel()
        _uiState.update { it.copy(isLoading = true, errorMessage = null, addonStreams = emptyList(), autoPlayStream = null) }
        loadJob = viewModelScope.launch {
            // Auto-play waits for every source, or at most the user's wait (seconds; 0 = no limit) while streams are in.
            val waitSeconds = playerSettingsDataStore.playerSettings.first().streamAutoPlayTimeoutSeconds
            val earlyPick = if (waitSeconds > 0) launch {
                delay(waitSeconds * 1000L)
                pickAutoPlayStream(_uiState.value.addonStreams, playerSettingsDataStore.playerSettings.first(), installedAddonNames())
            } else null
            streamRepository.getStreamsFromAllAddons(contentType, videoId, season, episode).collect { result ->
                when (result) {
                    is NetworkResult.Loading -> _uiState.update { it.copy(isLoading = true) }
                    is NetworkResult.Success -> _uiState.update { it.copy(addonStreams = result.data, errorMessage = null) }
                    is NetworkResult.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                }
            }
            earlyPick?.cancel()
            _uiState.update { it.copy(isLoading = false) }
            val sources = _uiState.value.addonStreams
            val settings = playerSettingsDataStore.playerSettings.first()
            val installedAddonNames = installedAddonNames()
            pickAutoPlayStream(sources, settings, installedAddonNames)
            directDebridStreamPreparer.prepare(
                filterStreams(sources, orderedAddonNames(sources, installedAddonNames.orEmpty().toList()), null), season, episode, settings, installedAddonNames,
            ) { original, prepared -> preparedStreams[original] = prepared }
        }
    }

    private suspend fun installedAddonNames(): Set<String>? = runCatching {
        addonRepository.getInstalledAddons().first().mapTo(LinkedHashSet()) { it.displayName }
    }.getOrNull()

    /**
     * Offers the stream the auto-play setting picks, once per load: the first one, or the first
     * whose name, title or description matches the user's pattern, among the allowed sources
     * (installed addons only, plugins only, or all; narrowed to the chosen ones when set).
     */
    private fun pickAutoPlayStream(sources: List<AddonStreams>, settings: PlayerSettings, installedAddonNames: Set<String>?) {
        if (autoPlayConsumed || _uiState.value.autoPlayStream != null || settings.streamAutoPlayMode == StreamAutoPlayMode.MANUAL) return
        val chosen = settings.streamAutoPlaySelectedAddons + settings.streamAutoPlaySelectedPlugins
        // In the order the list shows them: installed addons in their installed order first.
        val candidates = filterStreams(sources, orderedAddonNames(sources, installedAddonNames.orEmpty().toList()), null).filter { stream ->
            val isAddon = installedAddonNames?.contains(stream.addonName) ?: true
            when (settings.streamAutoPlaySource) {
                StreamAutoPlaySource.ALL_SOURCES -> true
                StreamAutoPlaySource.INSTALLED_ADDONS_ONLY -> isAddon
                StreamAutoPlaySource.ENABLED_PLUGINS_ONLY -> !isAddon
            } && (chosen.isEmpty() || stream.addonName in chosen)
        }
        val pick = when (settings.streamAutoPlayMode) {
            StreamAutoPlayMode.FIRST_STREAM -> candidates.firstOrNull()
            StreamAutoPlayMode.REGEX_MATCH -> {
                val regex = runCatching { Regex(settings.streamAutoPlayRegex, RegexOption.IGNORE_CASE) }.getOrNull()
                    ?: return
                candidates.firstOrNull { stream ->
                    listOfNotNull(stream.name, stream.title, stream.description).any { regex.containsMatchIn(it) }
                }
            }
            StreamAutoPlayMode.MANUAL -> null
        }
        if (pick != null) _uiState.update { it.copy(autoPlayStream = pick) }
    }

    fun onEvent(event: StreamScreenEvent) {
        when (event) {
            StreamScreenEvent.OnAutoPlayConsumed -> {
                autoPlayConsumed = true
                _uiState.update { it.copy(autoPlayStream = null) }
            }
        }
    }

    /** Remembers the binge group of the picked [stream] for its title, when the addon gave one. */
    suspend fun persistBingeGroupForStream(stream: Stream) {
        val group = stream.behaviorHints?.bingeGroup?.takeIf { it.isNotBlank() } ?: return
        bingeGroupCacheDataStore.saveBingeGroup(parentMetaType, parentMetaId, group)
    }

    /**
     * What the player opens for [stream], or null (with the reason in the error message) when it
     * can't be played: a debrid-cached torrent becomes its debrid link, a YouTube stream one link
     * holding its video and sound; a plain link is used as it is and a torrent goes to the player
     * as a torrent.
     */
    suspend fun resolveStreamForPlayback(stream: Stream, startFromBeginning: Boolean = false): StreamPlaybackInfo? {
        _uiState.update { it.copy(isDirectAutoPlayActive = true, errorMessage = null) }
        try {
            // A torrent becomes its debrid link: prepared ahead when it was likely to be picked,
            // else resolved now when a debrid service is set up.
            var prepared = preparedStreams[stream] ?: stream
            if (prepared.url?.startsWith("http") != true && prepared.effectiveInfoHash != null &&
                directDebridResolver.availableServices().isNotEmpty()
            ) {
                val url = directDebridResolver.resolve(prepared, DebridFileRequest(prepared.effectiveFileIdx, season, episode))
                prepared = prepared.copy(url = url, infoHash = null, fileIdx = null)
            }
            if (youTubeStreamResolver.canResolve(prepared)) {
                // The player (and a player app) takes one link: the video with its sound.
                val source = youTubeStreamResolver.resolveSingleUrl(prepared)
                if (source == null) {
                    _uiState.update { it.copy(errorMessage = "Não foi possível abrir o vídeo do YouTube.") }
                    return null
                }
                prepared = prepared.copy(url = source)
            }
            // A magnet or torrent: link is no link the player opens: the torrent goes as its info hash.
            val url = prepared.url?.takeIf { it.isNotBlank() }?.takeUnless { prepared.effectiveInfoHash != null && !it.startsWith("http") }
            val infoHash = if (url == null) prepared.effectiveInfoHash else null
            if (url == null && infoHash == null) {
                _uiState.update { it.copy(errorMessage = "Esta fonte não tem link para reproduzir.") }
                return null
            }
            val state = _uiState.value
            return StreamPlaybackInfo(
                url = url,
                infoHash = infoHash,
                fileIdx = if (infoHash != null) prepared.effectiveFileIdx else null,
                headers = prepared.behaviorHints?.proxyHeaders?.request.orEmpty(),
                streamName = prepared.name ?: prepared.title ?: prepared.addonName,
                addonName = prepared.addonName,
                bingeGroup = prepared.behaviorHints?.bingeGroup,
                videoId = videoId,
                contentType = contentType,
                title = state.title,
                poster = state.poster,
                backdrop = state.backdrop,
                logo = state.logo,
                season = season,
                episode = episode,
                episodeTitle = state.episodeTitle,
                parentMetaId = parentMetaId,
                parentMetaType = parentMetaType,
                startFromBeginning = startFromBeginning,
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _uiState.update { it.copy(errorMessage = e.message ?: "Não foi possível preparar esta fonte.") }
            return null
        } finally {
            _uiState.update { it.copy(isDirectAutoPlayActive = false) }
        }
    }
}
