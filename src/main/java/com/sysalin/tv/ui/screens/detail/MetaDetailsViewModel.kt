package com.sysalin.tv.ui.screens.detail

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.iptv.XtreamId
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.fetchRecommendations
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.util.isEpisodeReleaseAired
import com.sysalin.tv.core.util.withAppLocale
import com.sysalin.tv.data.local.EpisodeShuffleStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.MoreLikeThisSourcePreference
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.repository.ImdbEpisodeRatingsRepository
import com.sysalin.tv.data.repository.MDBListRepository
import com.sysalin.tv.data.repository.TraktCommentsService
import com.sysalin.tv.data.repository.TraktRelatedService
import com.sysalin.tv.data.simkl.SimklAuthRepository
import com.sysalin.tv.data.simkl.SimklRelatedService
import com.sysalin.tv.data.trailer.TrailerService
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.LibraryRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import com.sysalin.tv.ui.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Log tag shared by this file's logging calls.
 */
private const val TAG = "MetaDetailsViewModel"

/**
 * The details screen's model: loads the item named by the route ([itemId], [itemType]) from the
 * addons (the addon the item came from first, [preferredAddonBaseUrl]), falls back to TMDB when
 * no addon answers, overlays the TMDB texts and artwork the user enabled, and follows the
 * episodes' saved progress (to pick the episode to play next) and the library and watchlist flags.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class MetaDetailsViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    internal val metaRepository: MetaRepository,
    internal val xtreamRepository: XtreamRepository,
    internal val tmdbSettingsDataStore: TmdbSettingsDataStore,
    internal val tmdbService: TmdbService,
    internal val tmdbMetadataService: TmdbMetadataService,
    internal val imdbEpisodeRatingsRepository: ImdbEpisodeRatingsRepository,
    internal val mdbListRepository: MDBListRepository,
    internal val mdbListSettingsDataStore: MDBListSettingsDataStore,
    internal val libraryRepository: LibraryRepository,
    internal val watchProgressRepository: WatchProgressRepository,
    internal val watchedItemsPreferences: WatchedItemsPreferences,
    internal val trailerService: TrailerService,
    internal val trailerSettingsDataStore: TrailerSettingsDataStore,
    internal val traktAuthDataStore: TraktAuthDataStore,
    internal val traktCommentsService: TraktCommentsService,
    internal val traktRelatedService: TraktRelatedService,
    internal val traktSettingsDataStore: TraktSettingsDataStore,
    internal val simklRelatedService: SimklRelatedService,
    internal val simklAuthRepository: SimklAuthRepository,
    internal val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    internal val episodeShuffleStore: EpisodeShuffleStore,
    internal val episodeShuffle: EpisodeShuffle,
    internal val playerSettingsDataStore: PlayerSettingsDataStore,
    internal val profileManager: ProfileManager,
    internal val metaDetailsSessionState: MetaDetailsSessionState,
    internal val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    internal val posterOptions: PosterOptionsController,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    internal val itemId: String = savedStateHandle.get<String>("itemId").orEmpty()
    internal val itemType: String = savedStateHandle.get<String>("itemType").orEmpty()

    /** The addon the item was opened from, asked first and retried when the lookup fails. */
    internal val preferredAddonBaseUrl: String? = savedStateHandle.get<String>("addonBaseUrl")

    internal val _uiState = MutableStateFlow(MetaDetailsUiState())
    val uiState: StateFlow<MetaDetailsUiState> = _uiState.asStateFlow()

    /** Episodes marked / unmarked watched by the user and not yet confirmed by the stores. */
    internal val _optimisticMarks: MutableSet<Pair<Int, Int>> = ConcurrentHashMap.newKeySet()
    internal val _optimisticUnmarks: MutableSet<Pair<Int, Int>> = ConcurrentHashMap.newKeySet()

    @Volatile internal var hideUnreleasedContent: Boolean = false

    /** The app context in the language the user chose for the app, for the messages shown. */
    internal val localizedContext: Context get() = context.withAppLocale()

    /** The service the "more like this" row comes from (the Trakt settings' choice). */
    @Volatile internal var moreLikeThisSourcePreference: MoreLikeThisSourcePreference =
        TraktSettingsDataStore.DEFAULT_MORE_LIKE_THIS_SOURCE

    private var moreLikeThisJob: Job? = null

    /** Comments switched on in the Trakt settings, and Trakt signed in: both needed for the comments row. */
    @Volatile internal var traktCommentsEnabled: Boolean = false
    @Volatile internal var traktAuthenticated: Boolean = false

    private var commentsJob: Job? = null

    /** Set once the user picks a season; until then the listed season follows the episode to play next. */
    @Volatile private var seasonChosenByUser: Boolean = false

    init {
        loadMeta()
        viewModelScope.launch {
            flowOf(itemId)
                .transformLatest { WatchProgressFlatMapCollector(this@MetaDetailsViewModel).collect(this, it) }
                .distinctUntilChanged()
                .collect { WatchProgressMapHandler(this@MetaDetailsViewModel).handle(it) }
        }
        observeRelatedWatchedStatus()
        viewModelScope.launch {
            flowOf(itemId)
                .transformLatest { WatchedEpisodesFlatMapTransform(this@MetaDetailsViewModel)(this, it) }
                .distinctUntilChanged()
                .collect { WatchedEpisodesStateUpdater(this@MetaDetailsViewModel)(it) }
        }
        if (!ContentType.fromString(itemType).let { it == ContentType.SERIES || it == ContentType.TV }) {
            viewModelScope.launch {
                flow { MetaDetailsViewModelObserveMovieWatchedFlatMapLatest(this@MetaDetailsViewModel)(this, itemId) }
                    .distinctUntilChanged()
                    .collect { MovieWatchedUpdater(this@MetaDetailsViewModel).update(it) }
            }
        }
        viewModelScope.launch {
            episodeShuffleStore.profile.collect { profile ->
                val settings = profile.shows[itemId] ?: EpisodeShuffleSettings()
                _uiState.update { state ->
                    if (state.isShuffleAvailable == profile.available && state.shuffleSettings == settings) state
                    else state.copy(isShuffleAvailable = profile.available, shuffleSettings = settings)
                }
            }
        }
        viewModelScope.launch {
            traktSettingsDataStore.moreLikeThisSource.distinctUntilChanged()
                .collect { TraktCommentsPreferenceHandler(this@MetaDetailsViewModel).handle(it) }
        }
        viewModelScope.launch {
            val availability = TraktCommentsAvailabilityCombiner()
            combine(traktSettingsDataStore.showMetaComments, traktAuthDataStore.isEffectivelyAuthenticated()) { enabled, signedIn ->
                availability.combine(enabled, signedIn)
            }.distinctUntilChanged().collect { TraktCommentsAvailabilityHandler(this@MetaDetailsViewModel).handle(it) }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.hideUnreleasedContent.distinctUntilChanged()
                .collect { HideUnreleasedContentUpdater(this@MetaDetailsViewModel)(it) }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.blurUnwatchedEpisodes.distinctUntilChanged()
                .collect { BlurUnwatchedEpisodesUpdater(this@MetaDetailsViewModel)(it) }
        }
        // The library is keyed by (id, type), the order isInLibrary / isInWatchlist take: the loaded
        // meta's own (as toggleLibrary stores it), the route's until it has loaded.
        @Suppress("UNCHECKED_CAST")
        val canonicalKey = LibraryStateMapFlow(_uiState, this).distinctUntilChanged() as Flow<Pair<String, String>>
        viewModelScope.launch { LibraryStateCollector(canonicalKey, this@MetaDetailsViewModel).observe() }
        viewModelScope.launch { WatchlistStateCollector(canonicalKey, this@MetaDetailsViewModel).observe() }
    }

    /**
     * Follows which titles are watched (finished movies, fully watched series) so the "more like
     * this" cards can show their watched badge.
     */
    private fun observeRelatedWatchedStatus() {
        val movieWatched = combine(
            watchProgressRepository.allProgress.map { all ->
                all.filter { it.episode == null && it.isCompleted() }.mapTo(HashSet()) { it.contentId }
            },
            watchedItemsPreferences.allItems.map { items ->
                items.filter { it.season == null && it.episode == null }.mapTo(HashSet()) { it.contentId }
            },
        ) { fromProgress, marked -> fromProgress + marked }
        val inner = MetaDetailsViewModelObserveRelatedWatchedStatusInner()
        viewModelScope.launch {
            combine(movieWatched, watchedSeriesStateHolder.getFullyWatchedSeriesIds()) { movies, series -> inner.invoke(movies, series) }
                .distinctUntilChanged()
                .collect(MetaDetailsViewModelObserveRelatedWatchedStatusCollector(this@MetaDetailsViewModel))
        }
    }

    fun loadMeta() {
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            // An IPTV title (an Xtream id, as the IPTV home and catalogs open it) has its details on the IPTV server.
            if (XtreamId.isXtream(itemId)) {
                try {
                    applyMetaWithEnrichment(xtreamRepository.metadata(itemId))
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    _uiState.update { it.copy(isLoading = false, errorMessage = buildMetaLoadErrorMessage(e.message.orEmpty(), itemId)) }
                }
                return@launch
            }
            val preferred = preferredAddonBaseUrl?.takeIf { it.isNotBlank() }
            val results = metaRepository.getMetaFromAllAddons(itemType, itemId, preferred)
            if (preferred != null) {
                results.collect(LoadMetaWithPreferredAddonCollector(this@MetaDetailsViewModel, itemId))
            } else {
                results.collect(LoadMetaWithoutPreferredAddonCollector(this@MetaDetailsViewModel, itemId))
            }
        }
    }

    /**
     * Shows [meta] at once, then, when TMDB is on, replaces its title and texts (basic info), its
     * artwork and its cast (credits) with TMDB's in the user's language; TMDB failures keep the addon's meta.
     */
    internal suspend fun applyMetaWithEnrichment(meta: Meta) {
        _uiState.update { it.copy(meta = meta, isLoading = false, errorMessage = null) }
        calculateNextToWatch()
        loadMoreLikeThisAsync(meta)
        showCommentsFor(meta)
        if (meta.type == ContentType.SERIES || meta.type == ContentType.TV) loadEpisodeRatings(meta)
        val settings = tmdbSettingsDataStore.getSettings().first()
        // A series' episodes take TMDB's titles, texts and stills when the episode option is on.
        val needsEpisodes = settings.useEpisodes && meta.videos.isNotEmpty() &&
            (meta.type == ContentType.SERIES || meta.type == ContentType.TV)
        if (!settings.enabled || (!settings.useBasicInfo && !settings.useArtwork && !needsEpisodes && !settings.useCollections && !settings.useCredits)) return
        val (enrichment, episodes) = runCatching {
            val tmdbId = tmdbService.ensureTmdbId(meta.id, meta.apiType, meta.imdbId) ?: return
            coroutineScope { enrichMetaWithEpisodes(this, needsEpisodes, this@MetaDetailsViewModel, tmdbId, meta.type, settings, meta) }
        }.getOrNull() ?: return
        // A movie of a TMDB collection lists the collection's films in their own row.
        enrichment?.collectionId?.let { collectionId ->
            viewModelScope.launch { loadCollectionBody(settings, this@MetaDetailsViewModel, collectionId, enrichment.collectionName.orEmpty()) }
        }
        val withTexts = if (enrichment == null) meta else meta.copy(
            name = if (settings.useBasicInfo) enrichment.localizedTitle ?: meta.name else meta.name,
            description = if (settings.useBasicInfo) enrichment.description ?: meta.description else meta.description,
            genres = if (settings.useBasicInfo) enrichment.genres.ifEmpty { meta.genres } else meta.genres,
            background = if (settings.useArtwork) enrichment.backdrop ?: meta.background else meta.background,
            logo = if (settings.useArtwork) enrichment.logo ?: meta.logo else meta.logo,
            poster = if (settings.useArtwork) enrichment.poster ?: meta.poster else meta.poster,
            cast = if (settings.useCredits) enrichment.cast.ifEmpty { meta.cast } else meta.cast,
        )
        val enriched = if (episodes.isNullOrEmpty()) withTexts else withTexts.copy(
            videos = withTexts.videos.map { video ->
                val episode = video.season?.let { season -> video.episode?.let { episodes[season to it] } }
                    ?: return@map video
                video.copy(
                    title = episode.title?.takeIf { it.isNotBlank() } ?: video.title,
                    overview = episode.overview?.takeIf { it.isNotBlank() } ?: video.overview,
                    thumbnail = episode.thumbnail ?: video.thumbnail,
                    released = episode.airDate ?: video.released,
                    runtime = episode.runtimeMinutes ?: video.runtime,
                )
            }
        )
        _uiState.update { state -> if (state.meta == meta) state.copy(meta = enriched) else state }
        // The listed season's episodes are rebuilt from the enriched videos.
        if (enriched.videos != meta.videos) showSeason(_uiState.value.selectedSeason)
    }

    /**
     * Builds the page from TMDB alone when no addon could give the meta; true when it did.
     * Needs TMDB on and a TMDB id for the item.
     */
    internal suspend fun tryApplyTmdbFallbackMeta(): Boolean {
        val settings = tmdbSettingsDataStore.getSettings().first()
        if (!settings.enabled) return false
        val type = ContentType.fromString(itemType)
        val enrichment = runCatching {
            val tmdbId = tmdbService.ensureTmdbId(itemId, itemType) ?: return false
            tmdbMetadataService.fetchEnrichment(tmdbId, type, settings.language)
        }.getOrNull() ?: return false
        val name = enrichment.localizedTitle?.takeIf { it.isNotBlank() } ?: return false
        val meta = Meta(
            id = itemId,
            type = type,
            name = name,
            poster = enrichment.poster,
            posterShape = PosterShape.POSTER,
            background = enrichment.backdrop,
            logo = enrichment.logo,
            description = enrichment.description,
            releaseInfo = null,
            imdbRating = null,
            genres = enrichment.genres,
            runtime = null,
            director = emptyList(),
            country = null,
            language = null,
            links = emptyList(),
            rawType = itemType,
        )
        _uiState.update { it.copy(meta = meta, isLoading = false, errorMessage = null) }
        calculateNextToWatch()
        loadMoreLikeThisAsync(meta)
        showCommentsFor(meta)
        return true
    }

    /**
     * A series counts as fully watched once every numbered episode (specials, season 0, aside)
     * is watched; the badge follows each change of the watched set.
     */
    internal fun reevaluateSeriesWatchedBadge() {
        val state = _uiState.value
        val episodes = state.meta?.videos.orEmpty()
            .mapNotNull { video -> video.season?.takeIf { it > 0 }?.let { season -> video.episode?.let { season to it } } }
            .toSet()
        if (episodes.isEmpty()) return
        val fullyWatched = state.watchedEpisodes.containsAll(episodes)
        viewModelScope.launch { watchedSeriesStateHolder.setSeriesFullyWatched(itemId, fullyWatched) }
    }

    /**
     * Re-checks the watched episodes shown against the active tracking provider as new progress
     * arrives (the progress and the watched set come from separate flows): each episode's
     * per-video watched flag from the provider, the completed progress and the user's unconfirmed
     * marks decide it by [resolveEpisodeWatchedState].
     */
    internal fun revalidateLocalWatchedEpisodesAgainstActiveProvider(progressMap: Map<Pair<Int, Int>, WatchProgress>) {
        val videos = _uiState.value.meta?.videos ?: return
        val completed = progressMap.filterValues { it.isCompleted() }.keys
        _uiState.update { state ->
            val watched = state.watchedEpisodes.toMutableSet()
            videos.forEach { video ->
                val season = video.season ?: return@forEach
                val episode = video.episode ?: return@forEach
                val key = season to episode
                val shouldBeWatched = resolveEpisodeWatchedState(
                    key in watched,
                    key in completed,
                    key in _optimisticMarks,
                    key in _optimisticUnmarks,
                    watchProgressRepository.isWatchedByVideoId(video.id, episode),
                )
                if (shouldBeWatched) watched.add(key) else watched.remove(key)
            }
            if (watched == state.watchedEpisodes) state else state.copy(watchedEpisodes = watched)
        }
    }

    /** The message shown when nothing could load the item. */
    internal fun buildMetaLoadErrorMessage(message: String, metaLookupId: String): String =
        if (message.isBlank()) "Não foi possível carregar os detalhes ($metaLookupId)."
        else "Não foi possível carregar os detalhes ($metaLookupId): $message"

    /**
     * The episode to offer: the one being watched if it is still in progress, else the one after
     * the latest watched (once aired), else the first episode (of season 1 on: specials, season 0, are listed first but not begun with).
     */
    internal fun calculateNextToWatch() {
        val state = _uiState.value
        val episodes = state.meta?.videos.orEmpty()
            .filter { it.season != null && it.episode != null }
            // An episode listed twice is one episode: the one after it is not its second listing.
            .distinctBy { it.season to it.episode }
            .sortedWith(compareBy({ it.season ?: 0 }, { it.episode ?: 0 }))
        if (episodes.isEmpty()) {
            if (state.nextToWatch != null) _uiState.update { it.copy(nextToWatch = null) }
            // Videos without season or number (a channel's uploads) are listed still, under a season they have.
            val seasons = state.meta?.videos.orEmpty().mapNotNull { it.season }
            if (!seasonChosenByUser) showSeason(
                if (seasons.isEmpty() || state.selectedSeason in seasons) state.selectedSeason else seasons.filter { it > 0 }.minOrNull() ?: seasons.min()
            )
            return
        }
        val latest = resolveNextToWatchLatestProgress(
            // Episodes marked watched together share their time: the furthest of them is the latest.
            state.episodeProgressMap.values.maxWithOrNull(compareBy({ it.lastWatched }, { it.season }, { it.episode })),
            state.episodeProgressMap.values,
        ) { it.isInProgress() }
        val target = when {
            latest == null -> episodes.firstOrNull { (it.season ?: 0) > 0 } ?: episodes.first()
            latest.isInProgress() -> episodes.firstOrNull { it.season == latest.season && it.episode == latest.episode }
                ?: episodes.first()
            else -> {
                val index = episodes.indexOfFirst { it.season == latest.season && it.episode == latest.episode }
                // The one after it only once it has aired: a show caught up with offers its latest, as one finished does.
                episodes.getOrNull(index + 1)?.takeIf { isEpisodeReleaseAired(it.released) != false }
                    ?: episodes.getOrNull(index) ?: episodes.first()
            }
        }
        val next = NextToWatch(target.id, target.season)
        _uiState.update { if (it.nextToWatch == next) it else it.copy(nextToWatch = next) }
        if (!seasonChosenByUser) showSeason(target.season ?: _uiState.value.selectedSeason)
    }

    /**
     * Fills the "more like this" row for [meta] from Trakt's related titles (looked up by IMDb id)
     * or TMDB's recommendations (by TMDB id, when the TMDB settings allow them), as the chosen source
     * says; a failed lookup leaves the row empty.
     */
    internal fun loadMoreLikeThisAsync(meta: Meta) {
        moreLikeThisJob?.cancel()
        moreLikeThisJob = viewModelScope.launch {
            val imdbId = meta.imdbId ?: meta.id.takeIf { it.startsWith("tt") }
            val items = when (moreLikeThisSourcePreference) {
                MoreLikeThisSourcePreference.TRAKT ->
                    imdbId?.let { traktRelatedService.getRelated(meta.apiType, it).getOrNull() }
                MoreLikeThisSourcePreference.TMDB -> try {
                    val tmdbSettings = tmdbSettingsDataStore.getSettings().first()
                    // The TMDB settings' "more like this" option switches the row's TMDB lookups off.
                    if (!tmdbSettings.useMoreLikeThis) null
                    else tmdbService.ensureTmdbId(meta.id, meta.apiType, meta.imdbId)?.let { tmdbId ->
                        tmdbMetadataService.fetchRecommendations(tmdbId, meta.type, tmdbSettings.language)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
                else -> null
            }.orEmpty().filter { it.id != meta.id }
            _uiState.update { if (it.moreLikeThis == items) it else it.copy(moreLikeThis = items) }
        }
    }

    /**
     * Loads the IMDb ratings of a series' episodes (by IMDb id, else by TMDB id); a series without
     * ratings, or a failed lookup, shows none.
     */
    private fun loadEpisodeRatings(meta: Meta) {
        viewModelScope.launch {
            val imdbId = meta.imdbId ?: meta.id.takeIf { it.startsWith("tt") }
            val tmdbId = if (imdbId != null) null else runCatching { tmdbService.ensureTmdbId(meta.id, meta.apiType) }.getOrNull()?.toIntOrNull()
            val ratings = imdbEpisodeRatingsRepository.getEpisodeRatings(imdbId, tmdbId)
            _uiState.update { state -> if (state.meta?.id != meta.id || state.episodeRatings == ratings) state else state.copy(episodeRatings = ratings) }
        }
    }

    /** Trakt has comments for movies and series it can find by IMDb id. */
    internal fun supportsComments(meta: Meta?): Boolean =
        meta != null && commentsImdbId(meta) != null && (meta.apiType == "movie" || meta.apiType == "series")

    private fun commentsImdbId(meta: Meta): String? = meta.imdbId ?: meta.id.takeIf { it.startsWith("tt") }

    /** Stops the comment page being loaded, so a late answer can't fill a row that was switched off. */
    internal fun cancelCommentsRequests() {
        commentsJob?.cancel()
        commentsJob = null
    }

    /** Opens the comments row for a newly shown [meta] when comments are available for it. */
    private fun showCommentsFor(meta: Meta) {
        if (!traktCommentsEnabled || !traktAuthenticated || !supportsComments(meta)) return
        _uiState.update { it.copy(shouldShowCommentsSection = true, traktComments = emptyList(), commentsPage = 0, commentsPageCount = 0) }
        loadComments(meta)
    }

    /** Loads the first page of the title's comments, most liked first. */
    internal fun loadComments(meta: Meta) = loadCommentsPage(meta, 1)

    /** Loads the next page of comments, once the row has reached the end of those loaded. */
    fun loadMoreComments() {
        val state = _uiState.value
        val meta = state.meta ?: return
        if (state.isCommentsLoading || !state.hasMoreComments) return
        loadCommentsPage(meta, state.commentsPage + 1)
    }

    /** Tries the page that failed again. */
    fun retryComments() {
        val meta = _uiState.value.meta ?: return
        loadCommentsPage(meta, _uiState.value.commentsPage + 1)
    }

    private fun loadCommentsPage(meta: Meta, page: Int) {
        val imdbId = commentsImdbId(meta) ?: return
        commentsJob?.cancel()
        _uiState.update { it.copy(isCommentsLoading = true, commentsError = null) }
        commentsJob = viewModelScope.launch {
            traktCommentsService.getComments(meta.apiType, imdbId, page).fold(
                onSuccess = { comments ->
                    // An empty page is past the last one.
                    val hasMore = comments.isNotEmpty()
                    _uiState.update { state ->
                        state.copy(
                            // Likes move between asks: a later page can repeat a comment already listed (the row is keyed by id).
                            traktComments = if (page == 1) comments else (state.traktComments + comments).distinctBy { it.id },
                            commentsPage = if (hasMore) page else page - 1,
                            commentsPageCount = if (hasMore) state.commentsPageCount else page - 1,
                            isCommentsLoading = false,
                            hasMoreComments = hasMore,
                        )
                    }
                },
                onFailure = { error ->
                    _uiState.update { it.copy(isCommentsLoading = false, commentsError = error.message.orEmpty()) }
                },
            )
        }
    }

    /** Opens [comment] in full, or closes it (null). */
    fun selectComment(comment: TraktCommentReview?) {
        _uiState.update { it.copy(selectedComment = comment) }
    }

    /** Lists the episodes of [season] (the season tabs' choice). */
    fun selectSeason(season: Int) {
        seasonChosenByUser = true
        showSeason(season)
    }

    private fun showSeason(season: Int) {
        _uiState.update { state ->
            val videos = state.meta?.videos.orEmpty()
            // An addon that gives none of its videos a season lists them all together.
            val episodes = if (videos.all { it.season == null }) videos.sortedBy { it.episode } else getEpisodesForSeason(
                videos = videos,
                selectedSeason = season,
                hasEpisodesBySeason = false,
                episodesBySeason = emptyMap(),
            )
            if (state.selectedSeason == season && state.episodesForSeason == episodes) state
            else state.copy(selectedSeason = season, episodesForSeason = episodes)
        }
    }

    /** Marks every episode of the seasons before [season] (specials aside) as watched. */
    fun onMarkPreviousSeasonsWatched(season: Int) {
        val meta = _uiState.value.meta ?: return
        viewModelScope.launch { markPreviousSeasonsWatched(meta, season) }
    }

    /** Marks the episodes of [video]'s season that come before it as watched. */
    fun onMarkPreviousEpisodesWatched(video: Video) {
        val meta = _uiState.value.meta ?: return
        val season = video.season ?: return
        val episode = video.episode ?: return
        viewModelScope.launch { markPreviousEpisodesWatched(meta, season, episode) }
    }

    /** Stores this show's shuffle choices; false when they could not be saved. */
    suspend fun saveShuffleSettings(settings: EpisodeShuffleSettings): Boolean =
        runCatching { episodeShuffleStore.setShowSettings(itemId, settings) }.isSuccess

    /** A short message over the screen. */
    internal fun showMessage(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Where playing [video] of [meta] (or [meta] itself) goes: an IPTV title plays its link from the
     * IPTV server in the player, any other title opens its stream picker. Null (with the reason
     * shown) when the IPTV server has no link for it.
     */
    fun playRoute(meta: Meta, video: Video?): String? {
        if (!XtreamId.isXtream(meta.id)) return detailStreamRoute(meta, video)
        val videoId = video?.id ?: meta.id
        val url = try {
            xtreamRepository.playbackUrl(videoId)
        } catch (e: Exception) {
            showMessage(e.message ?: "Não foi possível abrir este conteúdo.")
            return null
        }
        return Screen.Player.createRoute(
            streamUrl = url,
            title = meta.name,
            contentId = meta.id,
            contentType = meta.apiType,
            videoId = videoId,
            season = video?.season,
            episode = video?.episode,
            episodeTitle = video?.title,
            poster = meta.poster,
            backdrop = meta.background,
            logo = meta.logo,
        )
    }

    /** Adds the item to the default library list, or removes it when it is there already. */
    fun toggleLibrary() {
        val meta = _uiState.value.meta ?: return
        viewModelScope.launch {
            libraryRepository.toggleDefault(
                LibraryEntryInput(
                    itemId = meta.id,
                    type = meta.apiType,
                    name = meta.name,
                    imdbId = meta.imdbId,
                    poster = meta.poster,
                    posterShape = meta.posterShape,
                    background = meta.background,
                    logo = meta.logo,
                    description = meta.description,
                    releaseInfo = meta.releaseInfo,
                    imdbRating = meta.imdbRating,
                    genres = meta.genres,
                    addonBaseUrl = preferredAddonBaseUrl,
                )
            )
        }
    }
}

/** Key of [video] in [MetaDetailsUiState.episodeWatchedPendingKeys]: "season:episode". */
internal fun episodePendingKey(video: Video): String = "${video.season}:${video.episode}"

/**
 * A finished-watching record for [video] of the series [meta]: position and duration of 1 at 100
 * percent mark it watched without a real runtime.
 */
internal fun buildCompletedEpisodeProgress(meta: Meta, video: Video): WatchProgress = WatchProgress(
    contentId = meta.id,
    contentType = meta.apiType,
    name = meta.name,
    poster = meta.poster,
    backdrop = meta.background,
    logo = meta.logo,
    videoId = video.id,
    season = video.season,
    episode = video.episode,
    episodeTitle = video.title,
    position = 1L,
    duration = 1L,
    lastWatched = System.currentTimeMillis(),
    progressPercent = 100f,
)
