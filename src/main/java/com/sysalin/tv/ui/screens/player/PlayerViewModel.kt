/*
 * Runs the player screen by building one PlayerRuntimeController from a subset of the injected
 * services and the view model's scope. It hands the screen that controller's state flows and its
 * player, and passes the screen's calls through to it. A PostPlayRecommendationController is built
 * on the same controller, so it shares the controller's scope, state and settings. The init block
 * starts the player, then the post-play watcher, then a badge settings collector, and they run
 * until the view model is cleared. Party actions use both the controller and the party repository.
 * Clearing releases the controller and stops the torrent stream only if it was the one playing.
 */
package com.sysalin.tv.ui.screens.player

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackProgressStore
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackSessionStore
import com.sysalin.tv.core.cloud.CloudLibraryRepository
import com.sysalin.tv.core.debrid.DirectDebridResolver
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.core.party.PartyRepository
import com.sysalin.tv.core.player.EpisodeShufflePlayback
import com.sysalin.tv.core.player.ExternalPlaybackTracker
import com.sysalin.tv.core.player.SubtitleFileCache
import com.sysalin.tv.core.player.TrailerPlayerPool
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.recommendations.TvRecommendationManager
import com.sysalin.tv.core.streams.StreamBadgePresentation
import com.sysalin.tv.core.streams.YouTubeStreamResolver
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.core.torrent.TorrentState
import com.sysalin.tv.core.tracking.TrackingScrobbleCoordinator
import com.sysalin.tv.data.local.AudioDelayRouteDataStore
import com.sysalin.tv.data.local.BingeGroupCacheDataStore
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.local.StreamLinkCacheDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TrackPreferenceDataStore
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.mediaserver.ServerPlayback
import com.sysalin.tv.data.mediaserver.ServerStreams
import com.sysalin.tv.data.repository.MDBListRepository
import com.sysalin.tv.data.repository.ParentalGuideRepository
import com.sysalin.tv.data.repository.PlaybackIssueReportRepository
import com.sysalin.tv.data.repository.SkipIntroRepository
import com.sysalin.tv.data.repository.TraktEpisodeMappingService
import com.sysalin.tv.data.repository.TraktRelatedService
import com.sysalin.tv.data.simkl.SimklAuthRepository
import com.sysalin.tv.data.simkl.SimklRelatedService
import com.sysalin.tv.data.trailer.TrailerService
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.StreamRepository
import com.sysalin.tv.domain.repository.SubtitleRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import com.sysalin.tv.ui.navigation.Screen
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The player screen's view model. The playback job (the ExoPlayer, its MediaItem with the stream's
 * headers and subtitles, track selection, resume and progress saving) runs in [controller]; the
 * other services are held for the parts of the player that use them.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val watchProgressRepository: WatchProgressRepository,
    private val metaRepository: MetaRepository,
    private val streamRepository: StreamRepository,
    private val addonRepository: AddonRepository,
    private val pluginManager: PluginManager,
    private val subtitleRepository: SubtitleRepository,
    private val parentalGuideRepository: ParentalGuideRepository,
    private val trackingScrobbleCoordinator: TrackingScrobbleCoordinator,
    private val traktEpisodeMappingService: TraktEpisodeMappingService,
    private val skipIntroRepository: SkipIntroRepository,
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    private val deviceLocalPlayerPreferences: DeviceLocalPlayerPreferences,
    private val streamLinkCacheDataStore: StreamLinkCacheDataStore,
    private val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    private val bingeGroupCacheDataStore: BingeGroupCacheDataStore,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val episodeShufflePlayback: EpisodeShufflePlayback,
    private val watchedItemsPreferences: WatchedItemsPreferences,
    private val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    private val trackPreferenceDataStore: TrackPreferenceDataStore,
    private val audioDelayRouteDataStore: AudioDelayRouteDataStore,
    private val torrentService: TorrentService,
    private val torrentSettings: TorrentSettings,
    private val tmdbService: TmdbService,
    private val tmdbMetadataService: TmdbMetadataService,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
    private val mdbListRepository: MDBListRepository,
    private val mdbListSettingsDataStore: MDBListSettingsDataStore,
    private val trailerPlayerPool: TrailerPlayerPool,
    private val trailerService: TrailerService,
    private val trailerSettingsDataStore: TrailerSettingsDataStore,
    private val traktRelatedService: TraktRelatedService,
    private val traktAuthDataStore: TraktAuthDataStore,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val simklRelatedService: SimklRelatedService,
    private val simklAuthRepository: SimklAuthRepository,
    private val directDebridResolver: DirectDebridResolver,
    private val youTubeStreamResolver: YouTubeStreamResolver,
    private val directDebridStreamPreparer: DirectDebridStreamPreparer,
    private val cloudLibraryRepository: CloudLibraryRepository,
    private val cloudPlaybackProgressStore: CloudLibraryPlaybackProgressStore,
    private val cloudPlaybackSessionStore: CloudLibraryPlaybackSessionStore,
    private val streamBadgePresentation: StreamBadgePresentation,
    private val playbackIssueReportRepository: PlaybackIssueReportRepository,
    private val externalPlaybackTracker: ExternalPlaybackTracker,
    private val subtitleFileCache: SubtitleFileCache,
    private val tvRecommendationManager: TvRecommendationManager,
    private val serverPlayback: ServerPlayback,
    private val serverStreams: ServerStreams,
    private val xtreamRepository: XtreamRepository,
    private val partyRepository: PartyRepository,
    private val profileManager: ProfileManager,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // The controller is given viewModelScope, and the post-play controller reaches the same scope
    // through it, so the coroutines of both end with this view model. Property initializers run
    // top to bottom, so this one must stay above uiState, postPlay and the other properties that
    // read controller while being built, or they would read it before it is set.
    internal val controller = PlayerRuntimeController(
        context = context,
        scope = viewModelScope,
        watchProgressRepository = watchProgressRepository,
        playerSettingsDataStore = playerSettingsDataStore,
        savedStateHandle = savedStateHandle,
        metaRepository = metaRepository,
        skipIntroRepository = skipIntroRepository,
        deviceLocalPlayerPreferences = deviceLocalPlayerPreferences,
        streamRepository = streamRepository,
        addonRepository = addonRepository,
        directDebridStreamPreparer = directDebridStreamPreparer,
        directDebridResolver = directDebridResolver,
        party = partyRepository,
        trackingScrobbleCoordinator = trackingScrobbleCoordinator,
        youTubeStreamResolver = youTubeStreamResolver,
        xtreamRepository = xtreamRepository,
        subtitleRepository = subtitleRepository,
    )

    // This is the controller's own StateFlow instance, not a copy, so the screen sees each of the
    // controller's updates directly.
    val uiState: StateFlow<PlayerUiState> = controller.uiState

    /** The titles offered when this one ends without a next episode. */
    val postPlay = PostPlayRecommendationController(
        controller, traktRelatedService, tmdbService, trailerService, metaRepository, mdbListRepository, mdbListSettingsDataStore,
    )
    // This is a separate flow from uiState. The post-play controller combines it with uiState and
    // the player settings to judge how far playback has gone.
    val timelineState: StateFlow<PlaybackTimelineState> = controller.timelineState

    // These three getters read the controller on every access rather than holding a value. After a
    // source or episode switch, they give the new player, URL and headers.
    val exoPlayer: ExoPlayer? get() = controller.exoPlayer
    // This is the same URL that onCleared compares with the torrent service's streaming URL.
    val currentStreamUrl: String? get() = controller.currentStreamUrl
    // These are the headers the current stream plays with, as the controller holds them at the
    // time of the call.
    val currentHeaders: Map<String, String> get() = controller.currentHeaders

    // The init block runs after every property initializer above it, so controller and postPlay
    // both exist by the time it runs.
    init {
        // The player is set up first. The post-play watcher then starts collecting flows that the
        // controller already feeds.
        controller.initializePlayer()
        // This launches the combine over uiState, timelineState and the player settings in the
        // controller's scope. It returns at once, without waiting for the collection.
        postPlay.start()
        // Each emission of the stream badge settings goes to a collector built on the controller.
        // The collection lasts as long as viewModelScope does.
        viewModelScope.launch { streamBadgeSettingsDataStore.settings.collect(PlayerRuntimeControllerBadgeSettingsCollector(controller)) }
    }

    /** Where Play on a recommendation goes: a movie's stream picker, a show's details. */
    fun postPlayRoute(recommendation: PostPlayRecommendation): String =
        if (recommendation.contentType == "movie") {
            // Only the exact string "movie" takes this branch, because the comparison is
            // case-sensitive. The movie is its own parent here: parentMetaId and parentMetaType
            // repeat its id and type, and season, episode and logo stay null.
            Screen.Stream.createRoute(
                videoId = recommendation.id,
                contentType = recommendation.contentType,
                title = recommendation.title,
                poster = recommendation.poster,
                backdrop = recommendation.backdrop,
                logo = null,
                season = null,
                episode = null,
                parentMetaId = recommendation.id,
                parentMetaType = recommendation.contentType,
                isSeries = false,
            )
        } else {
            // Any other contentType, such as "series" or "Movie", opens the details screen, since
            // the stream screen needs a season and an episode that a recommendation does not
            // carry.
            postPlayDetailsRoute(recommendation)
        }

    // The details route needs only the id and the type. The recommendation's title and artwork are
    // not passed on.
    fun postPlayDetailsRoute(recommendation: PostPlayRecommendation): String =
        Screen.Detail.createRoute(recommendation.id, recommendation.contentType)

    // Every player event goes to the controller. The view model keeps no state of its own for
    // events.
    fun onEvent(event: PlayerEvent) = controller.onEvent(event)

    /** The playing stream's formats (codecs, size, HDR), for the player's badges. */
    fun playerMediaInfo(): PlayerMediaInfo = controller.playerMediaInfo()

    // The controller decides what hiding the controls changes in its UI state.
    fun hideControls() = controller.hideControls()

    /** The sources panel: load the streams, filter them by addon, play another one. */
    fun loadSourceStreams() = controller.loadSourceStreams()

    // The selected addon filter lives in the controller's state. The name, null included, is
    // passed on as it is.
    fun selectSourceAddonFilter(addonName: String?) = controller.selectSourceAddonFilter(addonName)

    // The controller handles the switch to the chosen source stream. The new player and URL then
    // show through the getters above.
    fun switchToSourceStream(stream: Stream) = controller.switchToSourceStream(stream)

    /** The episodes panel: an episode's streams, their addon filter, back to the list, play one. */
    fun loadEpisodeStreams(video: Video) = controller.loadEpisodeStreams(video)

    // This works like selectSourceAddonFilter, but applies to the episodes panel's stream list.
    fun selectEpisodeAddonFilter(addonName: String?) = controller.selectEpisodeAddonFilter(addonName)

    // This closes the episode's stream list and goes back to the episodes panel.
    fun closeEpisodeStreams() = controller.closeEpisodeStreams()

    // The controller plays the chosen episode stream, and currentVideoId then follows the
    // controller.
    fun switchToEpisodeStream(stream: Stream) = controller.switchToEpisodeStream(stream)

    /** The episode playing now (null for a movie). */
    val currentVideoId: String? get() = controller.currentVideoId

    /** The screen's activity, for the display mode switch of frame-rate matching. */
    fun attachHostActivity(activity: Activity?) = controller.attachHostActivity(activity)

    // Whatever route the controller builds is returned as it is, and null passes through when the
    // controller gives none.
    fun nextEpisodeStreamRoute(): String? = controller.nextEpisodeStreamRoute()

    /** The watch party (its panel in the player): who is in it, and this player's part in it. */
    val party: PartyRepository get() = partyRepository

    /** The title can be watched in a party (it has an id; cloud files can't). */
    val canUseParty: Boolean get() = controller.canUseParty

    // This is the same media that switchPartyToCurrent publishes.
    fun currentPartyMedia(): PartyMedia = controller.currentPartyMedia()

    /** The current stream could be shared with the party (a plain link, not a torrent). */
    fun canSharePartyStream(): Boolean = controller.currentPartyStream() != null

    // The controller starts the party; the view model does nothing more here.
    fun startParty() = controller.startParty()

    // The controller handles catching up with the party.
    fun catchUpParty() = controller.catchUpParty()

    /** Host: moves the party to what plays here, from this position. */
    fun switchPartyToCurrent() = partyRepository.publishMedia(controller.currentPartyMedia(), controller.currentPlaybackPositionMs() ?: 0L)

    // The order here matters. The controller's party playback is wound down first, while the
    // repository still holds the party, and only then does the repository leave it.
    fun leaveParty() {
        // Party playback in the controller ends here, before the repository call that follows.
        controller.leavePartyPlayback()
        // The party repository leaves the party only after the controller's party playback has
        // ended.
        partyRepository.leave()
    }

    /** The app went to (or came back from) the background. */
    fun setInBackground(inBackground: Boolean) {
        // The view model only sets this flag. What changes in the background is up to the
        // controller.
        controller.isInBackground = inBackground
    }

    // The controller is released first. The torrent check then compares the torrent service's
    // streaming URL with controller.currentStreamUrl. A torrent that is not in the Streaming
    // state, or that streams a URL other than this player's, keeps running. For example, if a
    // plain HTTP link played here while the torrent service streamed something else, nothing is
    // stopped.
    override fun onCleared() {
        // Releasing the player comes before the torrent check, so the check runs on what the
        // controller reports after release.
        controller.release()
        // The torrent this player was reading stops with it (the engine stays for the next one).
        (torrentService.state.value as? TorrentState.Streaming)?.takeIf { it.url == controller.currentStreamUrl }
            ?.let { torrentService.stopStream() }
        super.onCleared()
    }
}
