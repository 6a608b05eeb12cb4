package com.sysalin.tv.ui.screens.home

import android.content.Context
import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.LocaleCache
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.recommendations.TvRecommendationManager
import com.sysalin.tv.core.sync.StartupSyncService
import com.sysalin.tv.core.tmdb.MetaPreviewEnricher
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.util.isEpisodeReleaseAired
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.CachedInProgressItem
import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.EpisodeShuffleStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.repository.ImdbEpisodeRatingsRepository
import com.sysalin.tv.data.repository.MDBListRepository
import com.sysalin.tv.data.trailer.TrailerService
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.EpisodeShuffle
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.tmdb.TmdbEnrichment
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.legacyKey
import com.sysalin.tv.domain.model.nextCatalogSkip
import com.sysalin.tv.domain.model.supportsExtra
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.CatalogRepository
import com.sysalin.tv.domain.repository.LibraryRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.CancellationException

/**
 * The home screen's model. It watches the installed addons and the home layout preferences,
 * loads every home catalog of every enabled addon through [CatalogRepository] (one job a catalog,
 * collected by [CatalogLoadCollector]), keeps the loaded rows in [catalogsMap] under the row's
 * legacy key and rebuilds the visible rows and hero items with [updateCatalogRowsPipeline]
 * whenever a row, the order, the titles or a preference changes.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext internal val appContext: Context,
    internal val addonRepository: AddonRepository,
    internal val startupSyncService: StartupSyncService,
    internal val catalogRepository: CatalogRepository,
    internal val watchProgressRepository: WatchProgressRepository,
    internal val libraryRepository: LibraryRepository,
    internal val metaRepository: MetaRepository,
    internal val episodeShuffleStore: EpisodeShuffleStore,
    internal val episodeShuffle: EpisodeShuffle,
    internal val collectionsDataStore: CollectionsDataStore,
    internal val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    internal val playerSettingsDataStore: PlayerSettingsDataStore,
    internal val tmdbSettingsDataStore: TmdbSettingsDataStore,
    internal val mdbListSettingsDataStore: MDBListSettingsDataStore,
    internal val traktSettingsDataStore: TraktSettingsDataStore,
    internal val authSessionNoticeDataStore: AuthSessionNoticeDataStore,
    internal val tmdbService: TmdbService,
    internal val tmdbMetadataService: TmdbMetadataService,
    internal val mdbListRepository: MDBListRepository,
    internal val imdbEpisodeRatingsRepository: ImdbEpisodeRatingsRepository,
    internal val trailerService: TrailerService,
    internal val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    internal val cwEnrichmentCache: ContinueWatchingEnrichmentCache,
    internal val profileManager: ProfileManager,
    internal val tvRecommendationManager: TvRecommendationManager,
    internal val serverCatalog: ServerCatalog,
    internal val metaPreviewEnricher: MetaPreviewEnricher,
) : ViewModel() {

    /** A row truncated for a non-Modern layout, kept with the row it was cut from. */
    class TruncatedRowCacheEntry(val sourceRow: CatalogRow, val truncatedRow: CatalogRow)

    /** A catalog whose first page is still on its way. */
    data class CatalogPlaceholder(val catalogKey: String)

    /** The long-press options of the home posters, built from this model's own collaborators. */
    val posterOptions: PosterOptionsController by lazy {
        PosterOptionsController(appContext, libraryRepository, watchProgressRepository, metaRepository, watchedSeriesStateHolder, tmdbService)
    }

    internal val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /** Keys of the rows whose next page is being fetched. */
    internal val _loadingCatalogs = MutableStateFlow<Set<String>>(emptySet())

    internal val catalogStateLock = Any()
    internal val catalogsMap = LinkedHashMap<String, CatalogRow>()
    internal val placeholderDescriptors = mutableListOf<CatalogPlaceholder>()
    internal val truncatedRowCache = HashMap<String, TruncatedRowCacheEntry>()

    @Volatile internal var addonsCache: List<Addon> = emptyList()
    @Volatile internal var catalogLoadGeneration: Long = 0L
    @Volatile internal var pendingCatalogLoads: Int = 0
    @Volatile internal var catalogsLoadInProgress: Boolean = false
    @Volatile internal var hasRenderedFirstCatalog: Boolean = false

    @Volatile internal var homeCatalogOrderKeys: List<String> = emptyList()
    @Volatile internal var disabledHomeCatalogKeys: Set<String> = emptySet()
    @Volatile internal var customCatalogTitles: Map<String, String> = emptyMap()
    @Volatile internal var followAddonsOrderEnabled: Boolean = false
    @Volatile internal var currentHeroCatalogKeys: List<String> = emptyList()

    /** Ids of the hero items last shown, so a rebuild keeps them first and in the same order. */
    @Volatile internal var heroItemOrder: List<String> = emptyList()

    /** The catalog keys in display order, built by [rebuildCatalogOrder]. */
    @Volatile private var catalogOrder: List<String> = emptyList()

    private val catalogLoadJobs = mutableListOf<Job>()

    /** Load jobs of hero catalogs that are not home rows, by catalog key. */
    private val heroCatalogLoadJobs = HashMap<String, Job>()

    /** The modern layout's rows, rebuilt from [uiState] by [observeModernHomePresentationPipeline]. */
    internal val modernCarouselRowBuildCache = ModernCarouselRowBuildCache()
    internal val _modernHomePresentation = MutableStateFlow(ModernHomePresentationState())
    val modernHomePresentation: StateFlow<ModernHomePresentationState> = _modernHomePresentation.asStateFlow()
    /** The app language the row titles are made in. */
    internal val _currentLocaleTag = MutableStateFlow(LocaleCache.localeTag)

    /** Where the user last was on the screen; a layout switch clears it. */
    internal val _focusState = MutableStateFlow(HomeScreenFocusState())
    val focusState: StateFlow<HomeScreenFocusState> = _focusState.asStateFlow()

    /** Set when the focus state was just cleared, so the next save (the old position) is dropped. */
    @Volatile internal var suppressFocusSave: Boolean = false

    // Enrichment of the focused item: TMDB (when on for the layout) and the external meta addon.
    @Volatile internal var currentTmdbSettings: TmdbSettings = TmdbSettings()
    @Volatile internal var externalMetaPrefetchEnabled: Boolean = false
    @Volatile internal var externalMetaPrefetchJob: Job? = null
    @Volatile internal var pendingExternalMetaPrefetchItemId: String? = null
    @Volatile internal var pendingTmdbEnrichItemId: String? = null
    internal val externalMetaPrefetchInFlightIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    internal val prefetchedTmdbIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    internal val prefetchedExternalMetaIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    internal val backgroundMetaPrefetchedIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** Items whose catalog entry already carries merged TMDB or addon data. */
    internal val enrichmentMergedIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    internal val _enrichedPreviews = MutableStateFlow<Map<String, MetaPreview>>(emptyMap())
    internal val _lastEnrichedPreview = MutableStateFlow<MetaPreview?>(null)
    internal val _enrichingItemId = MutableStateFlow<String?>(null)
    internal val _failedEnrichmentIds = MutableStateFlow<Set<String>>(emptySet())

    /** The neighbour of the focused item being prefetched (the last asked wins). */
    @Volatile internal var pendingAdjacentPrefetchItemId: String? = null
    private var adjacentPrefetchJob: Job? = null

    /** Trailer previews of the focused posters, by item id; ids with no trailer are not asked again. */
    internal val trailerPreviewUrlsState = mutableStateMapOf<String, String>()
    internal val trailerPreviewAudioUrlsState = mutableStateMapOf<String, String>()
    internal val trailerPreviewNegativeCache: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The item whose enrichment is running, shown as loading while it is set. */
    internal var enrichingItemId: String?
        get() = _enrichingItemId.value
        set(value) { _enrichingItemId.value = value }
    private var updateRowsJob: Job? = null
    private val updateRowsSequence = java.util.concurrent.atomic.AtomicLong()

    /**
     * Content ids the user removed from the continue-watching row in this session, with the last
     * time they had been watched then; a title watched again since comes back.
     */
    @Volatile private var removedContinueWatchingIds: Map<String, Long> = emptyMap()
    @Volatile private var lastProgress: List<WatchProgress> = emptyList()

    // Continue-watching enrichment: the enriched card of each title (reused while it shows the same
    // episode), TMDB ids by "type:id", seeded once from the snapshots saved by the last run.
    internal val cwEnrichedInProgressOverlay: MutableMap<String, ContinueWatchingItem.InProgress> = ConcurrentHashMap()
    internal val cwEnrichedNextUpOverlay: MutableMap<String, CachedNextUpItem> = ConcurrentHashMap()
    internal val cwTmdbIdCache = HashMap<String, String>()
    /** Series meta by "type:id" and each seed's Next Up (null: none), kept for the session. */
    internal val cwMetaCache = HashMap<String, CwMetaSummary>()
    internal val cwNextUpResolutionCache = HashMap<String, CachedNextUpItem?>()
    internal val fullyWatchedSeriesIds = FullyWatchedSeriesState(watchedSeriesStateHolder, viewModelScope)

    // Fully-watched badges: the watchable episodes of each watched show (under "series:<id>"), and
    // the watched shows and their sibling ids at the last check.
    internal val cwBadgeEpisodeCache = HashMap<String, Set<Pair<Int, Int>>>()
    @Volatile internal var cwLastBadgeEpisodeKeys: Set<String>? = null
    @Volatile internal var cwLastShowIdSiblings: Map<String, Set<String>> = emptyMap()
    @Volatile private var cwSnapshotsLoaded = false
    private var cwEnrichmentJob: Job? = null

    init {
        viewModelScope.launch {
            layoutPreferenceDataStore.homeCatalogOrderKeys.distinctUntilChanged()
                .collect { HomeCatalogOrderUpdater(this@HomeViewModel)(it) }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.disabledHomeCatalogKeys.distinctUntilChanged()
                .collect { DisabledHomeCatalogPreferenceUpdater(this@HomeViewModel)(it.toList()) }
        }
        viewModelScope.launch {
            layoutPreferenceDataStore.customCatalogTitles.distinctUntilChanged()
                .collect { CustomCatalogTitlesUpdater(this@HomeViewModel)(it) }
        }
        viewModelScope.launch {
            combine(
                layoutPreferenceDataStore.homeLayout,
                layoutPreferenceDataStore.heroCatalogSelections,
                layoutPreferenceDataStore.hideUnreleasedContent,
                layoutPreferenceDataStore.posterLabelsEnabled,
                layoutPreferenceDataStore.catalogAddonNameEnabled,
            ) { layout, heroKeys, hideUnreleased, posterLabels, addonName ->
                LayoutUiPrefs(
                    layout = layout,
                    heroCatalogKeys = heroKeys,
                    hideUnreleasedContent = hideUnreleased,
                    posterLabelsEnabled = posterLabels,
                    catalogAddonNameEnabled = addonName,
                )
            }.combine(
                combine(
                    layoutPreferenceDataStore.posterCardWidthDp,
                    layoutPreferenceDataStore.posterCardHeightDp,
                    layoutPreferenceDataStore.posterCardCornerRadiusDp,
                ) { width, height, radius -> Triple(width, height, radius) }
            ) { prefs, (width, height, radius) ->
                prefs.copy(posterCardWidthDp = width, posterCardHeightDp = height, posterCardCornerRadiusDp = radius)
            }.distinctUntilChanged().collect { syncHomeUiWithLayoutPrefs(it) }
        }
        viewModelScope.launch {
            tmdbSettingsDataStore.settings.collect { ObserveTmdbSettingsAction(this@HomeViewModel)(it) }
        }
        viewModelScope.launch {
            mdbListSettingsDataStore.settings.distinctUntilChanged().collect { settings ->
                _uiState.update {
                    it.copy(
                        mdbListShowOnHero = settings.showOnHero && mdbListRepository.isAvailable(settings),
                        mdbListRatingOrder = settings.enabledRatingOrder(),
                    )
                }
            }
        }
        viewModelScope.launch {
            // The external meta addon enriches focused items when the user prefers its details.
            layoutPreferenceDataStore.getPreferExternalMetaAddonDetail().distinctUntilChanged().collect { enabled ->
                applyExternalMetaPrefetchEnabled(enabled)
                ObserveTmdbSettingsAction(this@HomeViewModel)(currentTmdbSettings)
            }
        }
        viewModelScope.launch {
            watchProgressRepository.allProgress.distinctUntilChanged()
                .collect { progress -> publishContinueWatching(progress) }
        }
        viewModelScope.launch {
            // Watched marks of the posters: movies from their completed progress, series from the
            // fully-watched series and the titles marked watched as a whole.
            val completedProgress = watchProgressRepository.allProgress
                .map { all -> all.filter { it.isCompleted() } }
                .distinctUntilChanged()
            combine(
                _uiState.map { it.catalogRows }.distinctUntilChanged(),
                completedProgress,
                watchedSeriesStateHolder.getFullyWatchedSeriesIds(),
            ) { rows, completed, seriesIds -> Triple(rows, completed, seriesIds) }
                .collect { (rows, completed, seriesIds) -> reconcilePosterStatus(rows, completed, seriesIds) }
        }
        viewModelScope.launch {
            combine(
                layoutPreferenceDataStore.customPosterUrlPattern,
                layoutPreferenceDataStore.customPosterEnabledScreens,
            ) { pattern, screens -> pattern.ifBlank { null } to screens }
                .distinctUntilChanged()
                .collect { (pattern, screens) ->
                    _uiState.update { it.copy(customPosterUrlPattern = pattern, customPosterEnabledScreens = screens) }
                }
        }
        observeModernHomePresentationPipeline()
        viewModelScope.launch {
            // The enabled addons, then each connected media server's libraries as an addon.
            combine(addonRepository.getInstalledAddons(), serverCatalog.addons, ObserveInstalledAddonsCombiner()::invoke)
                .distinctUntilChanged()
                .collect { addons -> ObserveInstalledAddonsAction(this@HomeViewModel)(addons) }
        }
    }

    /**
     * The continue-watching row: the titles started and not finished (between the in-progress
     * and completion thresholds), one card a title (its latest episode), most recent first; then
     * [buildContinueWatching] adds the next episodes of the series being followed and enriches it.
     */
    private fun publishContinueWatching(progress: List<WatchProgress>) {
        lastProgress = progress
        // Until the rebuild below publishes, cards already shown keep their enrichment (same
        // episode) and the Next Up cards stay, so the row doesn't flash back to bare cards.
        val shown = _uiState.value.let { it.continueWatchingItems + it.upcomingItems }
        val shownInProgress = shown.filterIsInstance<ContinueWatchingItem.InProgress>().associateBy { it.progress.contentId }
        val items = progress
            .filter(WatchProgressFilter { it.isInProgress() && !isRemovedFromContinueWatching(it.contentId) })
            .sortedWith(LastWatchedComparator2())
            .distinctBy { it.contentId }
            .map { p ->
                shownInProgress[p.contentId]?.takeIf { it.progress.videoId == p.videoId }?.let {
                    it.copy(progress = it.progress.copy(position = p.position, duration = p.duration, lastWatched = p.lastWatched, progressPercent = p.progressPercent))
                } ?: ContinueWatchingItem.InProgress(p)
            }
        publishContinueWatchingRows(items, shown.filterIsInstance<ContinueWatchingItem.NextUp>())
        buildContinueWatching(progress, items)
    }

    /**
     * Saves the titles in progress at once (merged into the snapshot), then finds the Next Up
     * episode of every followed series (a few lookups at a time, the row filling in as they come),
     * merges them with the titles in progress (unaired ones go to the upcoming row), enriches the
     * cards (episode still and overview, genres, year, language), publishes the row and saves it as
     * the snapshot the next start reuses.
     */
    private fun buildContinueWatching(progress: List<WatchProgress>, inProgress: List<ContinueWatchingItem.InProgress>) {
        cwEnrichmentJob?.cancel()
        cwEnrichmentJob = viewModelScope.launch(Dispatchers.IO) {
            val profileId = profileManager.activeProfileId.value
            if (!cwSnapshotsLoaded) {
                cwSnapshotsLoaded = true
                val (nextUp, cachedInProgress) = coroutineScope { fetchNextUpAndInProgress(this@HomeViewModel) }
                nextUp.forEach { cwEnrichedNextUpOverlay.putIfAbsent(it.contentId, it) }
                cachedInProgress.forEach { cwEnrichedInProgressOverlay.putIfAbsent(it.contentId, it.toInProgressItem()) }
            }
            saveInProgressSnapshotIfActive(inProgress, this@HomeViewModel, profileId)
            val debug = CwDebugSession()
            val showUnaired = traktSettingsDataStore.showUnairedNextUp.first()
            val (seeds, _) = buildLightweightNextUpItemsResult(
                allProgress = progress,
                inProgressItems = inProgress,
                nextUpSeeds = progress.filter { isSeriesTypeCW(it.contentType) && shouldUseAsCompletedSeed(it) },
                nextUpFromFurthestEpisode = traktSettingsDataStore.nextUpFromFurthestEpisode.first(),
                dismissedNextUp = traktSettingsDataStore.dismissedNextUpKeys.first(),
                showUnairedNextUp = showUnaired,
            )
            val nextUpByContent = LinkedHashMap<String, ContinueWatchingItem.NextUp>()
            val mergeMutex = Mutex()
            coroutineScope {
                val lookupSemaphore = Semaphore(4)
                val processed = ConcurrentHashMap.newKeySet<String>()
                val resolvedSinceLastPublish = AtomicInteger(0)
                seeds.map { seed ->
                    launch {
                        resolveLightweightNextUp(
                            lookupSemaphore, processed, seed, this@HomeViewModel, showUnaired, debug, mergeMutex,
                            { partial -> publishContinueWatchingRows(inProgress, partial) },
                            nextUpByContent, resolvedSinceLastPublish, NEXT_UP_PARTIAL_PUBLISH_BATCH,
                        )
                    }
                }.joinAll()
            }
            val merged = mergeContinueWatching(inProgress, mergeMutex.withLock { nextUpByContent.values.toList() })
            val semaphore = Semaphore(4)
            val enriched = coroutineScope {
                merged.mapIndexed { index, item ->
                    async { ContinueWatchingEnrichment(semaphore, index, item, this@HomeViewModel, cwMetaCache, debug)() }
                }.awaitAll()
            }.sortedWith(ProgressIndexComparator()).map { it.second }
            ensureActive()
            publishContinueWatchingRows(enriched)
            HomeViewModelContinueWatchingSnapshotSaver.saveContinueWatchingSnapshots(this@HomeViewModel, profileId)
            coroutineScope { loadContinueWatchingBadges(this) }
        }
    }

    /**
     * The watchable (aired, regular-season) episodes of one show, from the meta of the first of
     * its sibling ids an addon knows; all the group's ids share them and count as checked.
     */
    internal suspend fun resolveBadgeGroup(group: List<String>) {
        val debug = CwDebugSession()
        for (id in group) {
            val show = WatchProgress(
                contentId = id, contentType = "series", name = id, poster = null, backdrop = null, logo = null,
                videoId = id, season = null, episode = null, episodeTitle = null, position = 0L, duration = 0L, lastWatched = 0L,
            )
            val summary = cwMetaSummary(show, cwMetaCache, debug) ?: continue
            rememberWatchableEpisodes(group, summary)
            return
        }
    }

    /** Keeps the show's watchable episodes for its badge, under each of [ids], and counts them as checked now. */
    internal fun rememberWatchableEpisodes(ids: List<String>, summary: CwMetaSummary) {
        val episodes = summary.watchableEpisodes().mapNotNullTo(HashSet()) { video ->
            val season = video.season
            val episode = video.episode
            if (season != null && episode != null) season to episode else null
        }
        synchronized(cwBadgeEpisodeCache) { ids.forEach { cwBadgeEpisodeCache["series:$it"] = episodes } }
        ids.forEach { fullyWatchedSeriesIds.markValidated(it) }
    }

    /**
     * A show is fully watched when every watchable episode is among the episodes watched under its
     * id or a sibling id; shows whose episodes were never resolved keep their state.
     */
    internal suspend fun publishBadgeUpdate(episodes: Map<String, Set<Pair<Int, Int>>>) {
        val siblings = cwLastShowIdSiblings
        for ((id, watched) in episodes) {
            if (id.startsWith("trakt:")) continue
            val watchable = synchronized(cwBadgeEpisodeCache) {
                cwBadgeEpisodeCache["series:$id"] ?: cwBadgeEpisodeCache["tv:$id"]
            } ?: continue
            val allWatched = watched + siblings[id].orEmpty().flatMap { episodes[it].orEmpty() }
            fullyWatchedSeriesIds.setFullyWatched(id, watchable.isNotEmpty() && allWatched.containsAll(watchable))
        }
    }

    /** In-progress and Next Up cards in one row, most recent first (a release alert by its air time). */
    private fun mergeContinueWatching(
        inProgress: List<ContinueWatchingItem.InProgress>,
        nextUp: List<ContinueWatchingItem.NextUp>,
    ): List<ContinueWatchingItem> {
        val inProgressIds = inProgress.mapTo(HashSet()) { it.progress.contentId }
        val nextUpCards = nextUp.filter { it.info.contentId !in inProgressIds && !isRemovedFromContinueWatching(it.info.contentId) }
        return (inProgress + nextUpCards).sortedByDescending {
            when (it) {
                is ContinueWatchingItem.InProgress -> it.progress.lastWatched
                is ContinueWatchingItem.NextUp -> it.info.sortTimestamp
            }
        }
    }

    private fun publishContinueWatchingRows(inProgress: List<ContinueWatchingItem.InProgress>, nextUp: List<ContinueWatchingItem.NextUp>) =
        publishContinueWatchingRows(mergeContinueWatching(inProgress, nextUp))

    /** Aired cards make the continue-watching row; Next Up episodes not aired yet the upcoming row. */
    private fun publishContinueWatchingRows(items: List<ContinueWatchingItem>) {
        val (upcoming, current) = items.partition { it is ContinueWatchingItem.NextUp && !it.info.hasAired }
        _uiState.update {
            it.copy(
                continueWatchingItems = current,
                upcomingItems = upcoming,
                hasContent = it.catalogRows.isNotEmpty() || current.isNotEmpty(),
            )
        }
    }

    /** The persisted in-progress snapshot (see [InProgressSnapshotLoader]). */
    internal suspend fun loadInProgress(): List<CachedInProgressItem> = InProgressSnapshotLoader.loadInProgressSnapshot(this)

    /** The persisted next-up snapshot (see [NextUpSnapshotLoader]). */
    internal suspend fun loadNextUp(): List<CachedNextUpItem> = NextUpSnapshotLoader.loadNextUpSnapshot(this)

    /**
     * The title's meta as the continue-watching row needs it, from the addons (once per build,
     * through [metaCache]); null when no addon answers in time.
     */
    internal suspend fun cwMetaSummary(
        progress: WatchProgress,
        metaCache: MutableMap<String, CwMetaSummary>,
        debug: CwDebugSession,
    ): CwMetaSummary? {
        val cacheKey = "${progress.contentType}:${progress.contentId}"
        synchronized(metaCache) { metaCache[cacheKey] }?.let {
            debug.recordMetaCacheHit(progress)
            return it
        }
        val started = System.currentTimeMillis()
        val result = try {
            withTimeoutOrNull(CW_META_TIMEOUT_MS) {
                metaRepository.getMetaFromAllAddons(progress.contentType, progress.contentId).first(::isFallbackLoaded)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            debug.recordMetaError()
            null
        }
        if (result == null) debug.recordMetaTimeout()
        val meta = (result as? NetworkResult.Success)?.data
        debug.recordMetaResolveFinished(progress, System.currentTimeMillis() - started, meta != null, 1)
        val summary = meta?.let {
            CwMetaSummary(
                id = it.id, name = it.name, poster = it.poster, backdropUrl = it.backdropUrl, logo = it.logo,
                description = it.description, genres = it.genres, releaseInfo = it.releaseInfo,
                imdbRating = it.imdbRating, language = it.language, country = it.country,
                videos = it.videos.map { v ->
                    CwVideoSummary(v.id, v.title, v.released, v.thumbnail, v.season, v.episode, v.overview, v.available)
                },
            )
        } ?: return null
        synchronized(metaCache) { metaCache[cacheKey] = summary }
        return summary
    }

    /** The TMDB episode data of season/episode of the title [tmdbId], when TMDB episodes are on. */
    private suspend fun cwTmdbEpisode(tmdbId: String?, contentType: String, contentId: String, season: Int, episode: Int) =
        if (tmdbId == null) null
        else {
            synchronized(cwTmdbIdCache) { cwTmdbIdCache["$contentType:$contentId"] = tmdbId }
            fetchEpisodeEnrichment(tmdbId, season, currentTmdbSettings.language, episode)
        }

    private fun tmdbEpisodesEnabled(): Boolean = currentTmdbSettings.enabled && currentTmdbSettings.useEpisodes

    /**
     * An in-progress card with its episode's still, overview and rating and the title's genres,
     * year and language: the addons' meta first, TMDB for what the addons lack.
     */
    internal suspend fun enrichInProgressItem(
        item: ContinueWatchingItem.InProgress,
        metaCache: MutableMap<String, CwMetaSummary>,
        debug: CwDebugSession,
    ): ContinueWatchingItem {
        val progress = item.progress
        val meta = cwMetaSummary(progress, metaCache, debug)
        val season = progress.season
        val episode = progress.episode
        val video = if (season != null && episode != null) meta?.videos?.firstOrNull { it.season == season && it.episode == episode } else null
        var enriched = item.copy(
            progress = progress.copy(
                poster = progress.poster ?: meta?.poster,
                backdrop = progress.backdrop ?: meta?.backdropUrl,
                logo = progress.logo ?: meta?.logo,
            ),
            episodeThumbnail = video?.thumbnail ?: item.episodeThumbnail,
            episodeDescription = video?.overview ?: item.episodeDescription,
            episodeImdbRating = video?.rating?.toFloat() ?: item.episodeImdbRating,
            genres = meta?.genres?.takeIf { it.isNotEmpty() } ?: item.genres,
            releaseInfo = meta?.releaseInfo ?: item.releaseInfo,
            contentLanguage = meta?.language ?: item.contentLanguage,
        )
        if (season != null && episode != null && tmdbEpisodesEnabled() &&
            (enriched.episodeThumbnail == null || enriched.episodeDescription == null)
        ) {
            val tmdbEpisode = cwTmdbEpisode(InProgressTmdbIdLookup(this, item).resolve(), progress.contentType, progress.contentId, season, episode)
            if (tmdbEpisode != null) {
                enriched = enriched.copy(
                    episodeThumbnail = enriched.episodeThumbnail ?: tmdbEpisode.thumbnail,
                    episodeDescription = enriched.episodeDescription ?: tmdbEpisode.overview,
                    episodeImdbRating = enriched.episodeImdbRating ?: tmdbEpisode.rating?.toFloat(),
                )
            }
        }
        if (meta == null && currentTmdbSettings.enabled && currentTmdbSettings.useBasicInfo) {
            // No addon knows the title: TMDB gives its genres and language.
            val tmdbId = InProgressTmdbIdLookup(this, item).resolve()
            if (tmdbId != null) {
                synchronized(cwTmdbIdCache) { cwTmdbIdCache["${progress.contentType}:${progress.contentId}"] = tmdbId }
                val language = currentTmdbSettings.language
                val title = if (isSeriesTypeCW(progress.contentType)) fetchShowEnrichment(tmdbId, language) else fetchMovieEnrichment(tmdbId, language)
                if (title != null) {
                    enriched = enriched.copy(
                        genres = enriched.genres.ifEmpty { title.genres },
                        contentLanguage = enriched.contentLanguage ?: title.language,
                    )
                }
            }
        }
        if (meta != null || enriched != item) cwEnrichedInProgressOverlay[progress.contentId] = enriched
        return enriched
    }

    /** A next-up card with its episode's still, overview and air date, as [enrichInProgressItem] does. */
    internal suspend fun enrichNextUpItem(
        item: ContinueWatchingItem.NextUp,
        metaCache: MutableMap<String, CwMetaSummary>,
        debug: CwDebugSession,
    ): ContinueWatchingItem {
        val info = item.info
        val seed = info.episodeProgress(info.lastWatched)
        val meta = cwMetaSummary(seed, metaCache, debug)
        val video = meta?.videos?.firstOrNull { it.season == info.season && it.episode == info.episode }
        val released = video?.released ?: info.released
        val hasAired = hasEpisodeAired(released, info.hasAired)
        var enriched = info.copy(
            poster = info.poster ?: meta?.poster,
            backdrop = info.backdrop ?: meta?.backdropUrl,
            logo = info.logo ?: meta?.logo,
            episodeTitle = info.episodeTitle ?: video?.title,
            episodeDescription = info.episodeDescription ?: video?.overview,
            thumbnail = info.thumbnail ?: video?.thumbnail,
            released = released,
            hasAired = hasAired,
            genres = info.genres.ifEmpty { meta?.genres.orEmpty() },
            releaseInfo = info.releaseInfo ?: meta?.releaseInfo,
            contentLanguage = info.contentLanguage ?: meta?.language,
        )
        if (tmdbEpisodesEnabled() && (enriched.thumbnail == null || enriched.episodeDescription == null)) {
            val tmdbEpisode = cwTmdbEpisode(NextUpTmdbIdLookup(this, seed).resolve(), info.contentType, info.contentId, info.season, info.episode)
            if (tmdbEpisode != null) {
                enriched = enriched.copy(
                    thumbnail = enriched.thumbnail ?: tmdbEpisode.thumbnail,
                    episodeDescription = enriched.episodeDescription ?: tmdbEpisode.overview,
                )
            }
        }
        cwEnrichedNextUpOverlay[info.contentId] = enriched
        return item.copy(info = enriched)
    }

    private suspend fun reconcilePosterStatus(
        rows: List<CatalogRow>,
        completed: List<WatchProgress>,
        fullyWatchedSeriesIds: Set<String>,
    ) {
        val items = rows.flatMap { it.items }
        val movieItemsByKey = LinkedHashMap<String, String>()
        val seriesItemsByKey = LinkedHashMap<String, String>()
        for (item in items) {
            val key = homeItemStatusKey(item.id, item.apiType)
            when (item.apiType) {
                "movie" -> movieItemsByKey[key] = item.id
                "series", "tv" -> seriesItemsByKey[key] = item.id
            }
        }
        val completedMovieIds = completed.filter { it.season == null && it.episode == null }.mapTo(HashSet()) { it.contentId }
        ReconcilePosterStatusAction(this, movieItemsByKey, movieItemsByKey.keys)(completedMovieIds)
        val watchedItems = completed.map {
            WatchedItem(it.contentId, it.contentType, it.name, it.season, it.episode, it.lastWatched)
        }
        reconcilePosterStatusPipeline(this, seriesItemsByKey, ReconcilePosterStatusCombiner().invoke(fullyWatchedSeriesIds, watchedItems))
    }

    /** Takes a title off the continue-watching row; its saved progress stays. */
    fun removeContinueWatching(contentId: String) {
        val lastWatched = lastProgress.filter { it.contentId == contentId }.maxOfOrNull { it.lastWatched } ?: Long.MAX_VALUE
        removedContinueWatchingIds = removedContinueWatchingIds + (contentId to lastWatched)
        publishContinueWatching(lastProgress)
    }

    /** Removed from the row in this session and not watched since. */
    private fun isRemovedFromContinueWatching(contentId: String): Boolean {
        val removedAt = removedContinueWatchingIds[contentId] ?: return false
        return lastProgress.none { it.contentId == contentId && it.lastWatched > removedAt }
    }

    /**
     * As [removeContinueWatching], and the card stays gone on later starts: an in-progress card's
     * entry is removed from the progress store, a Next Up card's episode stays dismissed.
     */
    fun removeContinueWatching(item: ContinueWatchingItem) {
        when (item) {
            is ContinueWatchingItem.InProgress -> {
                // Taken off the row while its progress is still known (the removal below drops it).
                removeContinueWatching(item.progress.contentId)
                // An episode of the series watched to the end would bring it back as its Next Up card.
                val completed = lastProgress.filter {
                    it.contentId == item.progress.contentId && it.season != null && it.episode != null && it.season != 0 && shouldUseAsCompletedSeed(it)
                }
                viewModelScope.launch {
                    val p = item.progress
                    choosePreferredNextUpSeed(completed, traktSettingsDataStore.nextUpFromFurthestEpisode.first())?.let {
                        traktSettingsDataStore.dismissNextUp(nextUpDismissKey(it.contentId, it.season, it.episode))
                    }
                    watchProgressRepository.removeProgress(p.contentId, p.season, p.episode)
                    // Another episode of the series left halfway would bring its card back on the next start.
                    if (p.season != null && p.episode != null) {
                        watchProgressRepository.getAllEpisodeProgress(p.contentId).first()
                            .filterValues { it.isInProgress() }.keys
                            .forEach { (season, episode) -> watchProgressRepository.removeProgress(p.contentId, season, episode) }
                    }
                }
            }
            is ContinueWatchingItem.NextUp -> {
                viewModelScope.launch {
                    traktSettingsDataStore.dismissNextUp(nextUpDismissKey(item.info.contentId, item.info.seedSeason, item.info.seedEpisode))
                }
                removeContinueWatching(item.info.contentId)
            }
        }
    }

    /** Marks the card's title (its episode) watched; the row drops it as its progress completes. */
    fun markContinueWatchingWatched(item: ContinueWatchingItem) {
        val progress = when (item) {
            is ContinueWatchingItem.InProgress -> item.progress
            // A Next Up card's episode, watched now.
            is ContinueWatchingItem.NextUp -> item.info.episodeProgress(System.currentTimeMillis())
        }
        viewModelScope.launch { watchProgressRepository.markAsCompletedBatch(listOf(progress)) }
    }

    /**
     * The modern presentation of [input]; with [minReadyCatalogRowsToRender], the warm start of
     * only that many ready catalog rows.
     */
    internal fun modernHomePresentation(
        input: ModernHomePresentationInput,
        minReadyCatalogRowsToRender: Int? = null,
    ): ModernHomePresentationState =
        if (minReadyCatalogRowsToRender == null) buildModernPresentation(input)
        else buildModernWarmStartPresentation(input, minReadyCatalogRowsToRender)

    /** The key a catalog's row is stored and ordered under. */
    internal fun catalogKey(addonId: String, type: String, catalogId: String): String =
        catalogRowLegacyKey(addonId, type, catalogId)

    /** Whether a catalog belongs on the home screen: not search-only, not hidden by its addon, not disabled by the user. */
    private fun isHomeCatalog(addon: Addon, catalog: CatalogDescriptor): Boolean =
        catalog.shouldShowOnHome() && catalogKey(addon.id, catalog.apiType, catalog.id) !in disabledHomeCatalogKeys

    /**
     * Display order: the addons' own order (addon by addon, catalog by catalog), unless the user
     * saved an order and following the addons' order is off; then the saved keys come first and
     * catalogs the saved order doesn't know follow in the addons' order.
     */
    internal fun rebuildCatalogOrder(addons: List<Addon>) {
        val addonOrder = addons.flatMap { addon ->
            addon.catalogs.filter { isHomeCatalog(addon, it) }
                .map { catalogKey(addon.id, it.apiType, it.id) }
        }.distinct()
        val saved = homeCatalogOrderKeys
        catalogOrder = if (followAddonsOrderEnabled || saved.isEmpty()) {
            addonOrder
        } else {
            val known = addonOrder.toSet()
            val savedFirst = saved.filter { it in known }.distinct()
            savedFirst + addonOrder.filter { it !in savedFirst }
        }
    }

    /**
     * Loads the first page of every home catalog of [addons]. A new generation makes the results
     * of any earlier load be ignored; rows of catalogs no longer present are dropped.
     */
    internal fun loadAllCatalogsPipeline(addons: List<Addon>) {
        val generation = ++catalogLoadGeneration
        catalogLoadJobs.forEach { it.cancel() }
        catalogLoadJobs.clear()
        rebuildCatalogOrder(addons)
        val targets = addons.flatMap { addon ->
            addon.catalogs.filter { isHomeCatalog(addon, it) }.map { addon to it }
        }
        val targetKeys = targets.map { (addon, catalog) -> catalogKey(addon.id, catalog.apiType, catalog.id) }
        synchronized(catalogStateLock) {
            catalogsMap.keys.retainAll(targetKeys.toSet() + currentHeroCatalogKeys)
            placeholderDescriptors.clear()
            targetKeys.distinct().forEach { placeholderDescriptors.add(CatalogPlaceholder(it)) }
        }
        pendingCatalogLoads = targets.size
        catalogsLoadInProgress = targets.isNotEmpty()
        hasRenderedFirstCatalog = false
        if (targets.isEmpty()) {
            scheduleUpdateCatalogRows()
            return
        }
        for ((addon, catalog) in targets) launchCatalogLoad(generation, addon, catalog)
        loadHeroCatalogsPipeline()
    }

    /** Loads the first page of one home catalog into its row, for the load [generation]. */
    private fun launchCatalogLoad(generation: Long, addon: Addon, catalog: CatalogDescriptor) {
        // Fetched on IO, collected on the main thread: the collectors count completions one at a time.
        catalogLoadJobs += viewModelScope.launch {
            catalogRepository.getCatalog(
                addonBaseUrl = addon.baseUrl,
                addonId = addon.id,
                addonName = addon.displayName,
                catalogId = catalog.id,
                catalogName = catalog.name,
                type = catalog.apiType,
                skip = 0,
                skipStep = catalog.skipStep(),
                supportsSkip = catalog.supportsExtra("skip"),
            ).flowOn(Dispatchers.IO).collect(
                CatalogLoadCollector<CatalogRow>(
                    generation, this@HomeViewModel, addon, catalog,
                    isRefresh = false, requestedByUser = false, forceReplace = false,
                    hasCountedCompletion = Ref.BooleanRef(),
                )
            )
        }
    }

    /**
     * Loads the home catalogs still missing: catalogs in the display order that have neither a row
     * nor a load on its way (their first load failed). The grid shows every catalog at once.
     */
    internal fun loadAllPendingLazyCatalogs() {
        val missing = synchronized(catalogStateLock) {
            val waiting = placeholderDescriptors.mapTo(HashSet()) { it.catalogKey }
            catalogOrder.filter { it !in catalogsMap && it !in waiting }
        }.toSet()
        if (missing.isEmpty()) return
        val targets = addonsCache.flatMap { addon ->
            addon.catalogs.filter { isHomeCatalog(addon, it) && catalogKey(addon.id, it.apiType, it.id) in missing }
                .map { addon to it }
        }
        if (targets.isEmpty()) return
        synchronized(catalogStateLock) {
            targets.forEach { (addon, catalog) ->
                placeholderDescriptors.add(CatalogPlaceholder(catalogKey(addon.id, catalog.apiType, catalog.id)))
            }
        }
        pendingCatalogLoads += targets.size
        catalogsLoadInProgress = true
        val generation = catalogLoadGeneration
        for ((addon, catalog) in targets) launchCatalogLoad(generation, addon, catalog)
    }

    /**
     * Loads the selected hero catalogs that are not home rows (hidden from home but chosen for the
     * hero), so the hero can draw from them; rows already loaded or loading are left alone.
     */
    internal fun loadHeroCatalogsPipeline() {
        val heroKeys = currentHeroCatalogKeys
        val homeKeys = catalogOrder.toSet()
        for (addon in addonsCache) {
            for (catalog in addon.catalogs) {
                val key = catalogKey(addon.id, catalog.apiType, catalog.id)
                if (key !in heroKeys || key in homeKeys || catalog.isSearchOnlyCatalog) continue
                if (synchronized(catalogStateLock) { key in catalogsMap }) continue
                if (heroCatalogLoadJobs[key]?.isActive == true) continue
                heroCatalogLoadJobs[key] = viewModelScope.launch {
                    val result = catalogRepository.getCatalog(
                        addonBaseUrl = addon.baseUrl,
                        addonId = addon.id,
                        addonName = addon.displayName,
                        catalogId = catalog.id,
                        catalogName = catalog.name,
                        type = catalog.apiType,
                        skip = 0,
                        skipStep = catalog.skipStep(),
                        supportsSkip = catalog.supportsExtra("skip"),
                    ).flowOn(Dispatchers.IO).first { it !is NetworkResult.Loading }
                    if (result is NetworkResult.Success && key in currentHeroCatalogKeys) {
                        replaceCatalogRow(key, result.data)
                        scheduleUpdateCatalogRows()
                    }
                }
            }
        }
    }

    fun onEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.OnLoadMoreCatalog -> {
                val key = catalogRowLegacyKey(event.addonId, event.type, event.catalogId)
                val row = synchronized(catalogStateLock) { catalogsMap[key] } ?: return
                loadMoreCatalogItems(row)
            }
        }
    }

    /**
     * Loads the next page of a row whose focus neared its end; one page at a time a row, merged
     * into the row by [LoadMoreCatalogItemsCollector].
     */
    fun loadMoreCatalogItems(displayRow: CatalogRow) {
        val key = displayRow.legacyKey()
        val row = synchronized(catalogStateLock) { catalogsMap[key] } ?: return
        if (!row.hasMore || row.isLoading) return
        var started = false
        _loadingCatalogs.update { loading -> if (key in loading) loading else loading + key.also { started = true } }
        if (!started) return
        viewModelScope.launch {
            catalogRepository.getCatalog(
                addonBaseUrl = row.addonBaseUrl,
                addonId = row.addonId,
                addonName = row.addonName,
                catalogId = row.catalogId,
                catalogName = row.catalogName,
                type = row.apiType,
                skip = row.nextCatalogSkip(),
                skipStep = row.skipStep,
                extraArgs = row.extraArgs,
                supportsSkip = row.supportsSkip,
            ).flowOn(Dispatchers.IO).collect(LoadMoreCatalogItemsCollector(this@HomeViewModel, key))
        }
    }

    /** Prefetches a focused item's neighbour (TMDB data and the external addon's meta) so it shows enriched. */
    fun preloadAdjacentItem(item: MetaPreview) {
        if (item.id in prefetchedTmdbIds || item.id in prefetchedExternalMetaIds) return
        pendingAdjacentPrefetchItemId = item.id
        adjacentPrefetchJob?.cancel()
        adjacentPrefetchJob = viewModelScope.launch { preloadAdjacentItemPipeline(this@HomeViewModel, item) }
    }

    /** Finds the trailer of a focused poster (its TMDB trailer, else its addon's YouTube id) for the preview. */
    fun requestTrailerPreview(itemId: String?) {
        if (itemId == null || itemId in trailerPreviewUrlsState || itemId in trailerPreviewNegativeCache) return
        val item = findCatalogItemById(itemId) ?: return
        viewModelScope.launch {
            val source = runCatching {
                trailerService.getTrailerPlaybackSource(item.name, extractYear(item.releaseInfo), item.id, item.apiType)
            }.getOrNull()
            resolveTrailerPreview(source, item.trailerYtIds.firstOrNull(), this@HomeViewModel, item.id, item.name, item.releaseInfo)
        }
    }

    /** The four-digit year in a release text such as "2019" or "2019-2023". */
    internal fun extractYear(releaseInfo: String?): String? = releaseInfo?.let { Regex("\\d{4}").find(it)?.value }

    /** The network came back: home catalogs whose load failed are loaded again. */
    fun onNetworkReturned() {
        loadAllPendingLazyCatalogs()
    }

    /** Keeps where the user is on the screen, unless a clear just happened. */
    fun saveFocusState(state: HomeScreenFocusState) {
        if (suppressFocusSave) {
            suppressFocusSave = false
            return
        }
        _focusState.value = state
    }

    /** Forgets the saved position: the screen starts from its first item again. */
    internal fun clearFocusState() {
        _focusState.value = HomeScreenFocusState()
    }

    /**
     * A catalog item took focus: after a short settle, its TMDB data (when TMDB is on for this
     * layout) and its external addon meta are fetched and merged into its row. A newer focus
     * replaces the run of the previous item.
     */
    fun onItemFocused(item: MetaPreview) {
        val settings = currentTmdbSettings
        val tmdbForLayout = settings.enabled &&
            (_uiState.value.homeLayout != HomeLayout.MODERN || settings.modernHomeEnabled)
        pendingTmdbEnrichItemId = item.id
        pendingExternalMetaPrefetchItemId = if (externalMetaPrefetchEnabled) item.id else null
        externalMetaPrefetchJob?.cancel()
        externalMetaPrefetchJob = viewModelScope.launch {
            onItemFocusPipeline(item, willEnrich = _uiState.value.tmdbEnabled, tmdbEnabledForCurrentLayout = tmdbForLayout)
        }
    }

    internal fun markEnrichmentFailed(itemId: String) {
        _failedEnrichmentIds.update { it + itemId }
    }

    internal fun clearEnrichmentFailures() {
        _failedEnrichmentIds.value = emptySet()
    }

    /** True while the external addon's meta for the item may still come (prefetch on, not yet had). */
    internal fun externalEnrichmentOutstanding(itemId: String): Boolean =
        externalMetaPrefetchEnabled && itemId !in prefetchedExternalMetaIds

    /** Warms the meta cache for an item the user already enriched, so its details open fast. */
    internal suspend fun prefetchBackgroundMeta(item: MetaPreview) {
        kotlinx.coroutines.coroutineScope { focusMetaPrefetch(this@HomeViewModel, item)(this) }
    }

    /** Warms the meta cache for the focused item once its enrichment ran. */
    internal suspend fun loadItemMetaInBackground(item: MetaPreview) {
        kotlinx.coroutines.coroutineScope { focusMetaPrefetchAlt(this@HomeViewModel, item)(this) }
    }

    internal suspend fun fetchExternalMetaOutcome(item: MetaPreview): ExternalMetaOutcome =
        fetchExternalMetaOutcome(this, item)

    /** The item as its catalog row holds it now, or null when no loaded row has it. */
    internal fun findCatalogItemById(itemId: String): MetaPreview? = synchronized(catalogStateLock) {
        catalogsMap.values.firstNotNullOfOrNull { row -> row.items.firstOrNull { it.id == itemId } }
    }

    internal fun addEnrichedPreview(itemId: String, preview: MetaPreview) {
        _enrichedPreviews.update { it + (itemId to preview) }
        _lastEnrichedPreview.value = preview
    }

    /** Merges the external addon's meta into every row holding the item (addon values win when present). */
    internal fun updateCatalogItemWithMeta(itemId: String, meta: Meta) {
        updateCatalogItem(itemId) { item ->
            item.copy(
                name = meta.name.takeIf { it.isNotBlank() } ?: item.name,
                description = meta.description?.takeIf { it.isNotBlank() } ?: item.description,
                background = meta.background?.takeIf { it.isNotBlank() } ?: item.background,
                logo = meta.logo?.takeIf { it.isNotBlank() } ?: item.logo,
                genres = meta.genres.ifEmpty { item.genres },
                imdbRating = meta.imdbRating ?: item.imdbRating,
                releaseInfo = meta.releaseInfo?.takeIf { it.isNotBlank() } ?: item.releaseInfo,
            )
        }
    }

    /** Merges TMDB's data into every row holding the item, group by group as the TMDB settings allow. */
    internal fun updateCatalogItemWithTmdb(itemId: String, enrichment: TmdbEnrichment) {
        val settings = currentTmdbSettings
        updateCatalogItem(itemId) { item ->
            var result = item
            if (settings.useArtwork) {
                result = result.copy(
                    background = enrichment.backdrop ?: result.background,
                    logo = enrichment.logo ?: result.logo,
                    poster = enrichment.poster ?: result.poster,
                )
            }
            if (settings.useBasicInfo) {
                result = result.copy(
                    name = enrichment.localizedTitle ?: result.name,
                    description = enrichment.description ?: result.description,
                    genres = enrichment.genres.ifEmpty { result.genres },
                )
            }
            if (settings.useDetails) {
                result = result.copy(
                    runtime = enrichment.runtimeMinutes?.toString() ?: result.runtime,
                    status = enrichment.status ?: result.status,
                    ageRating = enrichment.ageRating ?: result.ageRating,
                )
            }
            result
        }
    }

    private fun updateCatalogItem(itemId: String, transform: (MetaPreview) -> MetaPreview) {
        var updated: MetaPreview? = null
        synchronized(catalogStateLock) {
            for ((key, row) in catalogsMap.entries.toList()) {
                if (row.items.none { it.id == itemId }) continue
                val items = row.items.map { if (it.id == itemId) transform(it).also { new -> updated = new } else it }
                catalogsMap[key] = row.copy(items = items)
                onCatalogRowItemsChanged(key)
            }
        }
        updated?.let {
            enrichmentMergedIds.add(itemId)
            addEnrichedPreview(itemId, it)
        }
    }

    /** The focused item's enrichment ended: rows holding it are rebuilt if anything was merged. */
    internal fun notifyItemEnrichmentChanged(item: MetaPreview) {
        if (item.id in enrichmentMergedIds) scheduleUpdateCatalogRows()
    }

    /**
     * On a refresh, keeps the pages already loaded behind the fresh first page. Returns false
     * (the caller then replaces the row) when there is no row yet, when a replacement is forced or
     * when the user asked for the refresh, so the fresh order shows as it is.
     */
    internal fun mergeRefreshedCatalogRow(
        key: String,
        row: CatalogRow,
        requestedByUser: Boolean,
        forceReplace: Boolean,
    ): Boolean {
        if (forceReplace || requestedByUser) return false
        synchronized(catalogStateLock) {
            val existing = catalogsMap[key] ?: return false
            val freshIds = row.items.mapTo(HashSet()) { it.id }
            val merged = row.copy(
                items = row.items + existing.items.filter { it.id !in freshIds },
                currentPage = existing.currentPage,
                nextSkip = maxOf(existing.nextSkip, row.nextSkip),
                hasMore = existing.hasMore,
            )
            if (merged != existing) {
                catalogsMap[key] = merged
                reindexCatalogRow(key, existing, merged)
            }
        }
        return true
    }

    internal fun replaceCatalogRow(key: String, row: CatalogRow) {
        synchronized(catalogStateLock) {
            val old = catalogsMap.put(key, row)
            reindexCatalogRow(key, old, row)
        }
    }

    /** Hero ids that were in the row's old items and are gone from its new ones lose their place. */
    internal fun reindexCatalogRow(key: String, old: CatalogRow?, new: CatalogRow) {
        if (old == null) return
        val remaining = new.items.mapTo(HashSet()) { it.id }
        val removed = old.items.map { it.id }.filter { it !in remaining }.toSet()
        if (removed.isNotEmpty()) heroItemOrder = heroItemOrder.filter { it !in removed }
    }

    /** A row's items changed: its truncated copy is stale. */
    internal fun onCatalogRowItemsChanged(key: String) {
        removeTruncatedRowCacheEntry(this, key)
    }

    /**
     * Rebuilds the visible rows and hero items from a snapshot of the loaded rows; a newer call
     * replaces one still running.
     */
    internal fun scheduleUpdateCatalogRows() {
        updateRowsJob?.cancel()
        // A rebuild already past its last suspension point can't be cancelled: only the newest publishes.
        val sequence = updateRowsSequence.incrementAndGet()
        updateRowsJob = viewModelScope.launch(Dispatchers.Default) {
            val (snapshot, placeholderKeys) = synchronized(catalogStateLock) {
                LinkedHashMap(catalogsMap) to placeholderDescriptors.mapTo(HashSet()) { it.catalogKey }
            }
            val state = _uiState.value
            val result = updateCatalogRowsPipeline(
                catalogOrder,
                state.hideUnreleasedContent,
                currentHeroCatalogKeys,
                this@HomeViewModel,
                snapshot,
                customCatalogTitles,
                state.homeLayout,
            )
            if (result.displayRows.isNotEmpty()) hasRenderedFirstCatalog = true
            heroItemOrder = result.heroItems.map { it.id }
            // Every row in display order: loaded rows as they are, catalogs still on their way as placeholders.
            val loadedByKey = result.fullRows.associateBy { it.legacyKey() }
            val homeRows = catalogOrder.mapNotNull { key ->
                loadedByKey[key]?.let { HomeRow.Catalog(it) }
                    ?: if (key in placeholderKeys) HomeRow.PlaceholderCatalog(key) else null
            }
            val loading = catalogsLoadInProgress
            _uiState.update {
                if (sequence != updateRowsSequence.get()) return@update it
                it.copy(
                    catalogRows = result.displayRows,
                    heroItems = result.heroItems,
                    // The grid layout lays the hero, the rows and their "see all" cards out as cells.
                    gridItems = if (it.homeLayout == HomeLayout.GRID) {
                        buildGridItems(if (it.heroSectionEnabled) result.heroItems else emptyList(), homeRows, result.displayRows)
                    } else {
                        result.gridItems
                    },
                    homeRows = homeRows,
                    isLoading = loading && result.displayRows.isEmpty(),
                    hasContent = result.displayRows.isNotEmpty() || it.continueWatchingItems.isNotEmpty(),
                )
            }
        }
    }
}

internal fun getTruncatedRowCacheEntry(model: HomeViewModel, rowKey: String): HomeViewModel.TruncatedRowCacheEntry? =
    synchronized(model.truncatedRowCache) { model.truncatedRowCache[rowKey] }

internal fun putTruncatedRowCacheEntry(model: HomeViewModel, rowKey: String, entry: HomeViewModel.TruncatedRowCacheEntry) {
    synchronized(model.truncatedRowCache) { model.truncatedRowCache[rowKey] = entry }
}

internal fun removeTruncatedRowCacheEntry(model: HomeViewModel, rowKey: String) {
    synchronized(model.truncatedRowCache) { model.truncatedRowCache.remove(rowKey) }
}

/** Hero cards need wide artwork. */
internal fun hasHeroArtwork(item: MetaPreview): Boolean = !item.background.isNullOrBlank()

/** A fixed pseudo-random order of a row's items: the same row and item always sort the same way. */
internal fun stableHeroSortKey(row: CatalogRow, preview: MetaPreview): Int =
    (row.legacyKey() + "|" + preview.id).hashCode()

/**
 * The external addons' meta for [item]: Resolved with it, Final when the addons answered that
 * there is nothing to add (codes -9999, -9998), Failed otherwise (a later focus tries again).
 */
internal suspend fun fetchExternalMetaOutcome(model: HomeViewModel, item: MetaPreview): ExternalMetaOutcome {
    val result = model.metaRepository.getMetaFromAllAddons(item.apiType, item.id, item.sourceAddonBaseUrl)
        .first(::isResultLoaded)
    return when {
        result is NetworkResult.Success -> ExternalMetaOutcome.Resolved(result.data)
        result is NetworkResult.Error && (result.code == -9999 || result.code == -9998) -> ExternalMetaOutcome.Final
        else -> ExternalMetaOutcome.Failed
    }
}

/**
 * The series of [seriesContentKeys] to show as watched when the local history is the source: the
 * fully-watched series, and the series the user marked watched as a whole (a watched item with no
 * season and episode).
 */
internal fun reconcileFullyWatchedFromLocalItems(
    model: HomeViewModel,
    completedContentKeys: Set<String>,
    watchedItems: List<WatchedItem>,
    seriesContentKeys: Collection<String>,
): Set<String> {
    val wanted = seriesContentKeys.toSet()
    val markedWhole = watchedItems
        .filter { it.season == null && it.episode == null && it.contentId in wanted }
        .mapTo(HashSet()) { it.contentId }
    return completedContentKeys + markedWhole
}

private const val CW_META_TIMEOUT_MS = 8_000L

/** The row is republished every this many resolved Next Up series while the rest still resolve. */
private const val NEXT_UP_PARTIAL_PUBLISH_BATCH = 5

/** Whether the episode released at [released] has aired; [fallback] when the date can't be read. */
internal fun hasEpisodeAired(released: String?, fallback: Boolean): Boolean = isEpisodeReleaseAired(released) ?: fallback

private fun CachedInProgressItem.toInProgressItem() = ContinueWatchingItem.InProgress(
    progress = WatchProgress(
        contentId = contentId, contentType = contentType, name = name, poster = poster, backdrop = backdrop,
        logo = logo, videoId = videoId, season = season, episode = episode, episodeTitle = episodeTitle,
        position = position, duration = duration, lastWatched = lastWatched, progressPercent = progressPercent,
    ),
    episodeThumbnail = episodeThumbnail,
    episodeDescription = episodeDescription,
    episodeImdbRating = episodeImdbRating,
    genres = genres,
    releaseInfo = releaseInfo,
    contentLanguage = contentLanguage,
)

internal suspend fun resolveTmdbEnrichment(model: HomeViewModel, tmdbId: String, item: MetaPreview): TmdbEnrichment? =
    fetchTmdbDeferred(model, tmdbId, item)

internal suspend fun resolveExternalMeta(model: HomeViewModel, item: MetaPreview): ExternalMetaOutcome =
    fetchExternalMetaDeferred(model, item)

internal suspend fun preloadBackgroundMeta(model: HomeViewModel, item: MetaPreview) = preloadAdjacentMeta(model, item)

internal fun updateCatalogItemWithMeta(model: HomeViewModel, itemId: String, meta: Meta) = model.updateCatalogItemWithMeta(itemId, meta)

internal fun updateCatalogItemWithTmdb(model: HomeViewModel, itemId: String, enrichment: TmdbEnrichment) =
    model.updateCatalogItemWithTmdb(itemId, enrichment)

/** A Next Up card's episode as a progress entry not yet begun, last watched at [lastWatched]. */
private fun CachedNextUpItem.episodeProgress(lastWatched: Long) = WatchProgress(
    contentId = contentId, contentType = contentType, name = name, poster = poster,
    backdrop = backdrop, logo = logo, videoId = videoId, season = season,
    episode = episode, episodeTitle = episodeTitle, position = 0L, duration = 0L,
    lastWatched = lastWatched,
)
