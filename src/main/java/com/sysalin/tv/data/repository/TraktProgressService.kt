/*
 * Holds the active profile's Trakt progress in several state flows: remote progress, optimistic
 * overrides, watched movies, watched-show seeds and per-show episode caches. These are exposed as
 * combined, deduplicated flows. Three coroutines started in init follow the active profile, the
 * continue-watching day cap and refresh signals; a refresh signal triggers
 * refreshRemoteSnapshotAndUpdateBackoff only while the auth service reports signed in.
 * refreshRemoteSnapshot is serialized by a mutex, is skipped during backoff unless a force window
 * is open, and compares last-activity fingerprints to decide whether the watched sets are read
 * again. Local writes go in as optimistic entries that expire after ten minutes or once the remote
 * has an equal or newer lastWatched; history writes mark the watched data stale and emit a refresh
 * signal.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import android.util.Log
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryAddRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryAddResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryRemoveRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktHistoryRemoveResponseDto
import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktPlaybackItemDto
import com.sysalin.tv.data.remote.dto.trakt.TraktUserEpisodeHistoryItemDto
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.time.Instant
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock

/**
 * The active profile's Trakt progress: paused playback (movies and episodes), recent episode
 * history, watched movies and shows, per-show episode progress and the shows hidden from
 * progress. One remote snapshot is kept and refreshed on demand (with a backoff after failures);
 * local playback shows at once as optimistic entries until the remote snapshot catches up.
 */
@Singleton
class TraktProgressService @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val traktApi: TraktApi,
    private val traktAuthService: TraktAuthService,
    private val metaRepository: MetaRepository,
    private val tmdbService: TmdbService,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val traktEpisodeMappingService: TraktEpisodeMappingService,
    private val profileManager: ProfileManager,
    private val watchedSeriesStateHolder: WatchedSeriesStateHolder
) {
    /** A show's episode progress as Trakt reports it, keyed by (season, episode). */
    data class EpisodeProgressCacheEntry(
        val progress: Map<Pair<Int, Int>, WatchProgress> = emptyMap(),
        val airedEpisodes: List<Pair<Int, Int>> = emptyList(),
        val hasCompletedSnapshot: Boolean = false
    )

    /** Local progress shown ahead of Trakt until [expiresAtMs] or until the remote matches it. */
    data class OptimisticProgressEntry(val progress: WatchProgress, val expiresAtMs: Long)

    /** A Trakt episode number moved to the addon's numbering. */
    data class RemappedEpisode(val videoId: String?, val season: Int, val episode: Int)

    /**
     * A SupervisorJob keeps one failed child from cancelling the other coroutines started here.
     * All of them run on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + TraktProgressExceptionHandler())
    /**
     * Held for the whole of refreshRemoteSnapshot, so only one remote refresh runs at a time.
     */
    private val refreshMutex = Mutex()

    /** At most this many items are mapped (and remapped) at once. */
    internal val mappingSemaphore = Semaphore(MAPPING_CONCURRENCY)
    /**
     * Incremented by refreshNow and by resetProfileScopedState.
     */
    internal val refreshGeneration = AtomicLong(0)
    /**
     * With a spare buffer slot, tryEmit succeeds without suspending while the collector in init is
     * busy. A signal sent while one is already pending is not queued.
     */
    internal val refreshSignals = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * The last remote snapshot. Optimistic entries are laid over it only in observeAllProgress,
     * never stored in it.
     */
    internal val remoteProgress = MutableStateFlow<List<WatchProgress>>(emptyList())
    /**
     * Reset to false when the profile state is reset. While it is false, observeAllProgress emits
     * a refresh signal each time collection starts.
     */
    internal val hasLoadedRemoteProgress = MutableStateFlow(false)
    internal val hiddenManager = HiddenProgressManager()

    /**
     * Keyed by progressKey, so there is at most one optimistic entry per movie or per episode.
     */
    private val optimistic = MutableStateFlow<Map<String, OptimisticProgressEntry>>(emptyMap())
    /**
     * Content id of each watched movie, mapped to its last-watched epoch ms, or 0 when that time
     * could not be parsed.
     */
    private val watchedMovies = MutableStateFlow<Map<String, Long>>(emptyMap())
    private val watchedShowSeeds = MutableStateFlow<List<WatchProgress>>(emptyList())
    /**
     * Keyed by canonicalLookupKey, so every form of a show's id shares one entry.
     */
    private val episodeCache = MutableStateFlow<Map<String, EpisodeProgressCacheEntry>>(emptyMap())
    /**
     * Replaced whole by getWatchedShowSeedsSnapshot and by resetProfileScopedState, never changed
     * in place.
     */
    private var watchedShowEpisodes: Map<String, Set<Pair<Int, Int>>> = emptyMap()
    private var showIdSiblings: Map<String, Set<String>> = emptyMap()
    /**
     * Playback items per type, together with the time they were read. getPlayback reuses them for
     * PLAYBACK_CACHE_MS (one minute).
     */
    private val playbackCache = ConcurrentHashMap<String, Pair<Long, List<TraktPlaybackItemDto>>>()

    @Volatile internal var hasLoadedWatchedMovies = false
    @Volatile internal var hasLoadedWatchedShowSeeds = false
    @Volatile internal var watchedMoviesStale = false
    @Volatile internal var watchedShowSeedsStale = false
    @Volatile internal var progressRecheckInFlight = false
    @Volatile internal var progressRecheckAtMs = 0L
    /**
     * Until this time, refreshRemoteSnapshot ignores the backoff.
     */
    @Volatile internal var forceRefreshUntilMs = 0L
    /**
     * The joined last-activity values from the previous successful read. Null means there is
     * nothing to compare yet.
     */
    @Volatile internal var lastKnownActivityFingerprint: String? = null
    @Volatile internal var activityRefreshPending = false
    @Volatile internal var metadataWarmupScheduled = false
    @Volatile internal var continueWatchingWindowDays = DEFAULT_WINDOW_DAYS
    /**
     * Count of refresh failures in a row, set by updateRefreshBackoff. refreshNow treats zero as
     * success.
     */
    @Volatile private var consecutiveFailures = 0
    /**
     * Refreshes are skipped until this time unless a force window is open. Zero means no backoff.
     */
    @Volatile private var nextRefreshAllowedAtMs = 0L

    init {
        scope.launch {
            // Starts true and the same object is passed on every emission, so state can carry over
            // from the first profile id to later ones.
            val isInitialEmission = Ref.BooleanRef().apply { element = true }
            profileManager.activeProfileId.collect { collectRefreshSignal(isInitialEmission, this@TraktProgressService) }
        }
        scope.launch {
            traktSettingsDataStore.continueWatchingDaysCap.collect { applyContinueWatchingWindowDays(this@TraktProgressService, it) }
        }
        scope.launch {
            // Signals that arrive while signed out do nothing; they are not kept for later.
            refreshSignals.collect { if (traktAuthService.isAuthenticated.first()) refreshRemoteSnapshotAndUpdateBackoff(this@TraktProgressService) }
        }
    }

    // ---- observed state ----

    /** Remote progress with the unexpired optimistic entries laid over it, newest first. */
    fun observeAllProgress(): Flow<List<WatchProgress>> =
        combine(remoteProgress, optimistic) { remote, overrides ->
            val now = System.currentTimeMillis()
            // Remote entries go in first, then unexpired optimistic entries replace any entry with
            // the same key. Both kinds are keyed by progressKey.
            val byKey = LinkedHashMap<String, WatchProgress>()
            remote.forEach { byKey[progressKey(it)] = it }
            // The time is read once per combination, so an override vanishes at the next emission
            // after it expires, even before reconcileOptimistic removes it.
            overrides.values.filter { it.expiresAtMs > now }.forEach { byKey[progressKey(it.progress)] = it.progress }
            byKey.values.sortedWith(ProgressNewestFirst())
        }.onStart { if (!hasLoadedRemoteProgress.value) refreshSignals.tryEmit(Unit) }

    fun observeRemoteProgressLoaded(): Flow<Boolean> = hasLoadedRemoteProgress

    fun observeAllWatchedMovieIds(): Flow<Set<String>> = flow {
        // A failed initial load is swallowed, so the flow still emits from whatever watchedMovies
        // already holds.
        runCatching { ObserveAllWatchedMovieIdsSnapshotLoader(this@TraktProgressService).invoke(scope) }
        val combiner = ObserveAllWatchedMovieIdsCombiner()
        // Emits watched movie ids combined with the optimistic entries on every change of either;
        // distinctUntilChanged drops repeated sets.
        combine(watchedMovies, optimistic) { ids, entries -> combiner(ids.keys, entries) }.collect { emit(it) }
    }.distinctUntilChanged()

    fun observeWatchedShowSeeds(): Flow<List<WatchProgress>> =
        watchedShowSeeds.onStart { runCatching { scope.loadWatchedShowSeeds(this@TraktProgressService) } }

    fun observeAiredEpisodes(contentId: String): Flow<List<Pair<Int, Int>>> {
        // Episode caches are keyed by the canonical id, so "tt1:2:3" and "tt1" read the same
        // entry.
        val cacheKey = canonicalLookupKey(contentId)
        return flow {
            runCatching { ObserveAiredEpisodesSnapshotLoader(this@TraktProgressService, cacheKey).invoke(scope) }
            emitAll(ObserveAiredEpisodesMapFlow(episodeCache, cacheKey))
        }.distinctUntilChanged()
    }

    fun observeEpisodeProgress(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> {
        val cacheKey = canonicalLookupKey(contentId)
        // The combiner is built once per call, with this show's cache key, and reused on every
        // emission.
        val combiner = ObserveEpisodeProgressCombiner(cacheKey, this)
        return flow {
            // Loads the show's snapshot before the combine starts. A failure is ignored and the
            // combine still runs on the current cache.
            runCatching { ObserveEpisodeProgressSnapshotLoader(this@TraktProgressService, cacheKey).invoke(scope) }
            combine(episodeCache, optimistic) { entries, overrides -> combiner(entries, overrides) }.collect { emit(it) }
        }.distinctUntilChanged()
    }

    fun observeMovieWatched(contentId: String, videoId: String?): Flow<Boolean> {
        // Keeps the raw id, its canonical form and the video's canonical form, so a match on any
        // of them can count as watched.
        val predicate = MovieWatchedPredicate(
            rawKey = contentId,
            canonicalKey = canonicalLookupKey(contentId),
            videoCanonicalKey = videoId?.let(::canonicalLookupKey)
        )
        // The watched movies load when collection starts, reusing a loaded set that is not stale.
        // A failure is ignored.
        return combine(watchedMovies, optimistic) { watched, overrides -> predicate.isMovieWatched(watched.keys, overrides) }
            .onStart { runCatching { getWatchedMoviesSnapshot(false) } }
            .distinctUntilChanged()
    }

    /**
     * Reads whatever hidden set was last loaded; it starts no load.
     */
    fun isShowHiddenFromProgress(contentId: String): Boolean = canonicalLookupKey(contentId) in hiddenManager.hiddenKeys

    suspend fun getWatchedShowEpisodes(): Map<String, Set<Pair<Int, Int>>> {
        // Loads the seeds once when they are not loaded. Any failure other than cancellation is
        // ignored, and the current map is returned, which is empty until a successful load.
        if (!hasLoadedWatchedShowSeeds) runCatching { getWatchedShowSeedsSnapshot(false) }.onFailure { if (it is CancellationException) throw it }
        return watchedShowEpisodes
    }

    suspend fun getShowIdSiblings(): Map<String, Set<String>> {
        // Same load-once rule as getWatchedShowEpisodes. Each key maps to all id forms of that
        // show.
        if (!hasLoadedWatchedShowSeeds) runCatching { getWatchedShowSeedsSnapshot(false) }.onFailure { if (it is CancellationException) throw it }
        return showIdSiblings
    }

    /** Trakt's (season, episode) in the addon's numbering; null when the two can't be matched. */
    suspend fun remapEpisodeSeedToAddon(
        showId: String,
        showType: String,
        season: Int,
        episode: Int,
        fallbackEpisodeTitle: String?
    ): RemappedEpisode? {
        // Null when the mapping service can't match the episode.
        val (addonSeason, addonEpisode) = traktEpisodeMappingService.traktToAddon(showId, showType, season, episode) ?: return null
        // Unchanged numbering also gives null, so callers keep their own video id. Example: if
        // Trakt season 1 has 24 episodes and the addon lists one season, Trakt S2E1 gives addon
        // S1E25 with video id "tt1:1:25".
        if (addonSeason == season && addonEpisode == episode) return null
        return RemappedEpisode(videoId = "$showId:$addonSeason:$addonEpisode", season = addonSeason, episode = addonEpisode)
    }

    // ---- optimistic updates ----

    /** Shows [progress] at once and has the next refresh check Trakt again. */
    fun applyOptimisticProgress(progress: WatchProgress) {
        // The entry lives for OPTIMISTIC_TTL_MS (10 minutes).
        putOptimistic(progress)
        // Set 30 seconds ahead.
        progressRecheckAtMs = System.currentTimeMillis() + PROGRESS_RECHECK_DELAY_MS
    }

    /** Shows [progress] without asking for a recheck (frequent position updates). */
    fun updateOptimisticProgressQuietly(progress: WatchProgress) = putOptimistic(progress)

    fun applyOptimisticRemoval(contentId: String, season: Int?, episode: Int?) {
        // A null season or episode matches every value, so season null removes all entries of the
        // title.
        val matches: (WatchProgress) -> Boolean = { matchesTarget(it, contentId, season, episode) }
        // Optimistic entries are removed along with remote ones, so the removed item can't
        // reappear through the overlay.
        optimistic.update { entries -> entries.filterValues { !matches(it.progress) } }
        remoteProgress.update { list -> list.filterNot(matches) }
        if (season != null && episode != null) {
            val key = canonicalLookupKey(contentId)
            // The episode cache is touched only for a specific episode. A show with no cached
            // entry is left as it is.
            episodeCache.update { cache ->
                val entry = cache[key] ?: return@update cache
                cache + (key to entry.copy(progress = entry.progress - (season to episode)))
            }
        }
    }

    fun clearOptimistic() {
        optimistic.value = emptyMap()
    }

    // ---- history ----

    /** Adds watched marks on Trakt; the watched sets are read again on the next refresh. */
    suspend fun addToHistory(request: TraktHistoryAddRequestDto): TraktHistoryAddResponseDto? {
        // A missing response or a failed status gives null and leaves every cache untouched.
        val response = traktAuthService.executeAuthorizedRequest { auth -> traktApi.addHistory(auth, request) }
        if (response == null || !response.isSuccessful) return null
        markWatchedStale()
        return response.body()
    }

    suspend fun removeFromHistory(request: TraktHistoryRemoveRequestDto): TraktHistoryRemoveResponseDto? {
        // Same rules as addToHistory.
        val response = traktAuthService.executeAuthorizedRequest { auth -> traktApi.removeHistory(auth, request) }
        if (response == null || !response.isSuccessful) return null
        markWatchedStale()
        return response.body()
    }

    private fun markWatchedStale() {
        watchedMoviesStale = true
        watchedShowSeedsStale = true
        // Cached episode entries stay visible but are marked incomplete, so the next
        // ensureEpisodeProgressSnapshot call reads them again.
        episodeCache.update { cache -> cache.mapValues { it.value.copy(hasCompletedSnapshot = false) } }
        // The refresh happens in the background collector and only while signed in; the watched
        // sets reload through their stale flags.
        refreshSignals.tryEmit(Unit)
    }

    // ---- refresh ----

    /**
     * Refreshes everything now, past the backoff, and re-reads the shows already open; false when
     * the progress snapshot could not be read (the failure is logged and counted by the backoff).
     */
    suspend fun refreshNow(): Boolean {
        // The 15-second force window and the cleared backoff time both let refreshRemoteSnapshot
        // run now.
        forceRefreshUntilMs = System.currentTimeMillis() + FORCE_REFRESH_WINDOW_MS
        refreshGeneration.incrementAndGet()
        nextRefreshAllowedAtMs = 0L
        refreshRemoteSnapshotAndUpdateBackoff(this)
        // Read right after the refresh: zero means the last backoff update recorded a success.
        val refreshed = consecutiveFailures == 0
        // Every show already in the episode cache is read again with force. A failure in one show
        // is ignored, so the others still refresh.
        episodeCache.value.keys.forEach { key -> runCatching { ensureEpisodeProgressSnapshot(key, true) } }
        return refreshed
    }

    /** Removes a paused playback from Trakt and from what is shown. */
    suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) {
        // Playback ids come from both remote and optimistic entries and are deduplicated, so each
        // paused playback is deleted once.
        val playbackIds = (remoteProgress.value + optimistic.value.values.map { it.progress })
            .filter { matchesTarget(it, contentId, season, episode) }
            .mapNotNull { it.traktPlaybackId }
            .distinct()
        // Delete responses are not checked; the local removal below happens whatever they return.
        playbackIds.forEach { id -> traktAuthService.executeAuthorizedRequest { auth -> traktApi.deletePlayback(auth, id) } }
        applyOptimisticRemoval(contentId, season, episode)
        // Clearing the playback cache keeps getPlayback from serving the deleted items during its
        // one-minute reuse.
        playbackCache.clear()
    }

    /**
     * Reads the last activities; when Trakt says the watched history changed since the last look,
     * the watched sets are read again along with the progress.
     */
    internal suspend fun refreshRemoteSnapshot() = refreshMutex.withLock {
        // Skips only while backoff is active and no force window is open, so a call within 15
        // seconds after refreshNow always proceeds.
        if (nextRefreshAllowedAtMs > System.currentTimeMillis() && forceRefreshUntilMs <= System.currentTimeMillis()) {
            trace("refreshRemoteSnapshot: backing off")
            return@withLock
        }
        val activities = traktAuthService.executeAuthorizedRequest { auth -> traktApi.getLastActivities(auth) }
            ?.takeIf { it.isSuccessful }?.body()
        // Joins the overall timestamp with the movies and episodes activity values. A failed read
        // gives null.
        val fingerprint = activities?.let { listOf(it.all, it.movies?.toString(), it.episodes?.toString()).joinToString("|") }
        val previous = lastKnownActivityFingerprint
        // A change needs both a previous and a new fingerprint, so the first read after start or
        // after a profile reset never counts as one.
        val watchedChanged = fingerprint != null && previous != null && fingerprint != previous
        if (watchedChanged) activityRefreshPending = true
        // A failed read keeps the old fingerprint, so the next successful read still compares
        // against it.
        if (fingerprint != null) lastKnownActivityFingerprint = fingerprint
        // Runs whether or not the activities read succeeded; only the refetch of the watched sets
        // depends on a detected change.
        runRefreshRemoteSnapshot(refetchWatched = watchedChanged)
    }

    internal fun updateRefreshBackoff(success: Boolean) {
        if (success) {
            consecutiveFailures = 0
            nextRefreshAllowedAtMs = 0L
        } else {
            consecutiveFailures++
            val delay = (BACKOFF_BASE_MS shl (consecutiveFailures - 1).coerceAtMost(6)).coerceAtMost(BACKOFF_MAX_MS)
            nextRefreshAllowedAtMs = System.currentTimeMillis() + delay
        }
    }

    /** Paused playback and recent history, one entry a title (playback wins), newest first. */
    internal suspend fun fetchAllProgressSnapshot(forceRefresh: Boolean): List<WatchProgress> = coroutineScope {
        // Computed once, so all three reads use the same window start.
        val startAt = windowStartIso()
        val movies = async { with(MovieProgressFetcher(this@TraktProgressService, forceRefresh, startAt)) { fetch() } }
        // The three reads run in parallel inside this scope; a failure in one cancels the others.
        val episodes = async { fetchEpisodesDeferred(this, this@TraktProgressService, forceRefresh, startAt) }
        val history = async { fetchHistoryDeferred(this@TraktProgressService) }
        // A missing movie or episode playback list fails the whole snapshot. Recent history alone
        // never causes a failure here.
        val playback = (movies.await() ?: throw IOException("Trakt movie playback unavailable")) +
            (episodes.await() ?: throw IOException("Trakt episode playback unavailable"))
        // Keyed by progressKey. When two entries share a key, associateBy keeps the later one in
        // sort order.
        val playbackByKey = playback.sortedWith(PlaybackNewestFirst())
            .associateBy(::progressKey)
        // History keeps one entry per contentId (the first after sorting), so a show contributes a
        // single episode. Entries whose key already has a playback entry are then dropped.
        val historyByKey = history.await().sortedWith(HistoryNewestFirst())
            .distinctBy { it.contentId }
            .associateBy(::progressKey)
            .filterNot { filterEntryByKeys(playbackByKey.keys, it) }
        (playbackByKey.values + historyByKey.values).sortedWith(ProgressNewestFirst())
    }

    /** The user's paused playbacks of [type]; a read within a minute is reused unless [force]. */
    internal suspend fun getPlayback(type: String, force: Boolean, startAt: String?): List<TraktPlaybackItemDto>? {
        val now = System.currentTimeMillis()
        val cached = playbackCache[type]
        // A read younger than one minute is reused unless force is set. Null results are never
        // cached, so a failed read is retried next time.
        if (!force && cached != null && now - cached.first < PLAYBACK_CACHE_MS) return cached.second
        val response = traktAuthService.executeAuthorizedRequest { auth -> traktApi.getPlayback(auth, type, startAt) } ?: return null
        if (!response.isSuccessful) return null
        val items = response.body().orEmpty()
        playbackCache[type] = now to items
        return items
    }

    internal suspend fun fetchRecentEpisodeHistorySnapshot(): List<WatchProgress> {
        // A failed or unauthorized read gives an empty list instead of an error.
        val items = traktAuthService.executeAuthorizedRequest { auth ->
            traktApi.getEpisodeHistory(auth, page = 1, limit = HISTORY_LIMIT, startAt = windowStartIso())
        }?.takeIf { it.isSuccessful }?.body().orEmpty()
        // The items are mapped inside this coroutine scope; items that map to null are dropped.
        return coroutineScope { with(EpisodeHistoryMapper(items, this@TraktProgressService)) { mapItems() } }.filterNotNull()
    }

    internal suspend fun getWatchedMoviesSnapshot(forceRefresh: Boolean): Set<String> {
        // Returns the loaded set unless forced or marked stale by a history change.
        if (hasLoadedWatchedMovies && !forceRefresh && !watchedMoviesStale) return watchedMovies.value.keys
        val response = traktAuthService.executeAuthorizedRequest { auth -> traktApi.getWatchedMovies(auth) }
        // A failure throws IOException, and the earlier set and flags stay as they were.
        if (response == null || !response.isSuccessful) throw IOException("Trakt watched movies unavailable")
        watchedMovies.value = response.body().orEmpty().mapNotNull { item ->
            val id = item.movie?.ids.contentId() ?: return@mapNotNull null
            id to (parseInstant(item.lastWatchedAt) ?: 0L)
        }.toMap()
        hasLoadedWatchedMovies = true
        watchedMoviesStale = false
        return watchedMovies.value.keys
    }

    /** One seed a watched show: its furthest watched episode. */
    internal suspend fun getWatchedShowSeedsSnapshot(forceRefresh: Boolean): List<WatchProgress> {
        // Same load, force and stale rules as watched movies.
        if (hasLoadedWatchedShowSeeds && !forceRefresh && !watchedShowSeedsStale) return watchedShowSeeds.value
        val response = traktAuthService.executeAuthorizedRequest { auth -> traktApi.getWatchedShows(auth) }
        if (response == null || !response.isSuccessful) throw IOException("Trakt watched shows unavailable")
        val episodes = mutableMapOf<String, Set<Pair<Int, Int>>>()
        val siblings = mutableMapOf<String, Set<String>>()
        val seeds = response.body().orEmpty().mapNotNull { item ->
            val show = item.show ?: return@mapNotNull null
            val contentId = show.ids.contentId() ?: return@mapNotNull null
            // Flattens the show into (season, episode) pairs, skipping seasons or episodes without
            // a number.
            val watched = item.seasons.orEmpty().flatMap { season ->
                val number = season.number ?: return@flatMap emptyList()
                season.episodes.orEmpty().mapNotNull { ep -> ep.number?.let { number to it } }
            }.toSet()
            episodes[contentId] = watched
            // Every id form of the show: IMDb tt1, TMDB 5 and Trakt 9 give {"tt1", "tmdb:5",
            // "trakt:9"}.
            siblings[contentId] = show.ids.allKeys()
            // The seed is the highest regular episode, with specials (season 0) ignored. A show
            // with only specials gets no seed but still has its episodes and siblings recorded.
            val (season, episode) = watched.filter { it.first > 0 }.maxWithOrNull(compareBy({ it.first }, { it.second }))
                ?: return@mapNotNull null
            WatchProgress(
                contentId = contentId, contentType = "series", name = show.title.orEmpty(),
                poster = null, backdrop = null, logo = null,
                videoId = "$contentId:$season:$episode", season = season, episode = episode, episodeTitle = null,
                position = 0L, duration = 0L, lastWatched = parseInstant(item.lastWatchedAt) ?: 0L,
                progressPercent = 100f, source = WatchProgress.SOURCE_TRAKT_SHOW_PROGRESS, traktShowId = show.ids?.trakt
            )
        }
        // Published only after the loop, so an exception thrown while mapping leaves all three as
        // they were.
        watchedShowEpisodes = episodes
        showIdSiblings = siblings
        watchedShowSeeds.value = seeds
        hasLoadedWatchedShowSeeds = true
        watchedShowSeedsStale = false
        return seeds
    }

    internal suspend fun refreshWatchedShowProgressFromSeed(): Boolean {
        getWatchedShowSeedsSnapshot(forceRefresh = true)
        // Always true when it returns; a failed read throws instead.
        return true
    }

    internal suspend fun ensureHiddenProgressShows(refresh: Boolean) {
        // Reads again when asked, or when the hidden set is older than 30 minutes.
        if (refresh || hiddenManager.isStale()) hiddenManager.refresh(force = refresh)
    }

    /** Reads the show's episode progress unless it was read already (or [force]). */
    internal suspend fun ensureEpisodeProgressSnapshot(cacheKey: String, force: Boolean) {
        // With force set, even a completed snapshot is read again. A failed read or an empty body
        // keeps the existing entry.
        if (!force && episodeCache.value[cacheKey]?.hasCompletedSnapshot == true) return
        // The canonical key is sent as the show id.
        val response = traktAuthService.executeAuthorizedRequest { auth -> traktApi.getShowProgressWatched(auth, cacheKey) }
        if (response == null || !response.isSuccessful) return
        val body = response.body() ?: return
        val aired = mutableListOf<Pair<Int, Int>>()
        val progress = mutableMapOf<Pair<Int, Int>, WatchProgress>()
        body.seasons.orEmpty().forEach { season ->
            val seasonNumber = season.number ?: return@forEach
            season.episodes.orEmpty().forEach { ep ->
                val number = ep.number ?: return@forEach
                // Every numbered episode counts as aired; only completed ones also get a progress
                // entry.
                aired += seasonNumber to number
                if (ep.completed == true) {
                    progress[seasonNumber to number] = WatchProgress(
                        contentId = cacheKey, contentType = "series", name = "", poster = null, backdrop = null, logo = null,
                        videoId = "$cacheKey:$seasonNumber:$number", season = seasonNumber, episode = number, episodeTitle = null,
                        position = 0L, duration = 0L, lastWatched = parseInstant(ep.lastWatchedAt) ?: 0L,
                        progressPercent = 100f, source = WatchProgress.SOURCE_TRAKT_SHOW_PROGRESS
                    )
                }
            }
        }
        // Replaces the show's whole entry, marked complete, so episodes no longer completed on
        // Trakt disappear.
        episodeCache.update { it + (cacheKey to EpisodeProgressCacheEntry(progress, aired, hasCompletedSnapshot = true)) }
        // The show is fully watched when the completed count equals the aired count. The update is
        // skipped when Trakt reports no aired episodes.
        if (body.aired != null && body.aired > 0) watchedSeriesStateHolder.setSeriesFullyWatched(cacheKey, body.completed == body.aired)
    }

    // ---- mapping ----

    internal suspend fun mapPlaybackMovie(item: TraktPlaybackItemDto): WatchProgress? {
        val movie = item.movie ?: return null
        val contentId = movie.ids.contentId() ?: return null
        movie.ids.preCacheTmdbMapping("movie")
        // Runtime in minutes becomes ms. Example: a runtime of 120 and progress of 25 give a
        // duration of 7,200,000 ms and a position of 1,800,000 ms. A missing runtime gives 0 for
        // both.
        val runtimeMs = (movie.runtime ?: 0) * 60_000L
        // A missing progress becomes 0, and any value is clamped to 0–100.
        val percent = (item.progress ?: 0f).coerceIn(0f, 100f)
        return WatchProgress(
            contentId = contentId, contentType = "movie", name = movie.title.orEmpty(),
            poster = null, backdrop = null, logo = null, videoId = contentId,
            season = null, episode = null, episodeTitle = null,
            position = (runtimeMs * percent / 100f).toLong(), duration = runtimeMs,
            lastWatched = parseInstant(item.pausedAt) ?: 0L, progressPercent = percent,
            source = WatchProgress.SOURCE_TRAKT_PLAYBACK, traktPlaybackId = item.id, traktMovieId = movie.ids?.trakt
        )
    }

    internal suspend fun mapPlaybackEpisode(item: TraktPlaybackItemDto, remap: Boolean): WatchProgress? {
        // Episode fields come from mapEpisode; this sets the percentage, the pause time, the
        // playback source and the playback id.
        val base = mapEpisode(item.show, item.episode, remap) ?: return null
        val percent = (item.progress ?: 0f).coerceIn(0f, 100f)
        return base.copy(
            progressPercent = percent, lastWatched = parseInstant(item.pausedAt) ?: 0L,
            source = WatchProgress.SOURCE_TRAKT_PLAYBACK, traktPlaybackId = item.id
        )
    }

    internal suspend fun mapEpisodeHistoryItem(item: TraktUserEpisodeHistoryItemDto, remap: Boolean): WatchProgress? {
        val base = mapEpisode(item.show, item.episode, remap) ?: return null
        // History entries always count as fully watched.
        return base.copy(progressPercent = 100f, lastWatched = parseInstant(item.watchedAt) ?: 0L, source = WatchProgress.SOURCE_TRAKT_HISTORY)
    }

    private suspend fun mapEpisode(
        show: com.sysalin.tv.data.remote.dto.trakt.TraktShowDto?,
        episode: com.sysalin.tv.data.remote.dto.trakt.TraktEpisodeDto?,
        remap: Boolean
    ): WatchProgress? {
        if (show == null) return null
        val contentId = show.ids.contentId() ?: return null
        show.ids.preCacheTmdbMapping("series")
        // An episode without a season or number gives no entry.
        val traktSeason = episode?.season ?: return null
        val traktEpisode = episode.number ?: return null
        // When remapping, the Trakt numbers move to the addon's numbering. An episode the mapping
        // service can't match keeps its Trakt numbers.
        val (season, number) = if (remap) {
            traktEpisodeMappingService.traktToAddon(contentId, "series", traktSeason, traktEpisode) ?: (traktSeason to traktEpisode)
        } else {
            traktSeason to traktEpisode
        }
        return WatchProgress(
            contentId = contentId, contentType = "series", name = show.title.orEmpty(),
            poster = null, backdrop = null, logo = null, videoId = "$contentId:$season:$number",
            season = season, episode = number, episodeTitle = episode.title,
            position = 0L, duration = 0L, lastWatched = 0L,
            traktShowId = show.ids?.trakt, traktEpisodeId = episode.ids?.trakt
        )
    }

    /** Trakt names both ids: later IMDb -> TMDB lookups of this title (artwork, ratings) skip the network. */
    private fun TraktIdsDto?.preCacheTmdbMapping(mediaType: String) {
        // Caches only when the IMDb id starts with "tt" and a TMDB id is present.
        val imdb = this?.imdb?.takeIf { it.startsWith("tt") } ?: return
        tmdbService.preCacheMapping(imdb, tmdb ?: return, mediaType)
    }

    // ---- snapshot upkeep ----

    /** Drops paused movies that were watched through after they were paused. */
    internal fun suppressKnownWatchedPlayback(progress: List<WatchProgress>): List<WatchProgress> {
        val watched = watchedMovies.value
        // A movie playback is dropped when watchedMovies has a lastWatched at or after its pause
        // time. Episode playback and history entries are never dropped here.
        return progress.filterNot { item ->
            item.source == WatchProgress.SOURCE_TRAKT_PLAYBACK && item.season == null &&
                (watched[item.contentId] ?: Long.MIN_VALUE) >= item.lastWatched
        }
    }

    /** Optimistic entries the remote has caught up with (or that expired) are dropped. */
    internal fun reconcileOptimistic(remote: List<WatchProgress>) {
        val now = System.currentTimeMillis()
        val remoteByKey = remote.associateBy(::progressKey)
        // An entry survives only while it is unexpired and strictly newer than the remote entry
        // with the same key, so a remote entry with an equal lastWatched removes it.
        optimistic.update { entries ->
            entries.filter { (key, entry) ->
                entry.expiresAtMs > now && (remoteByKey[key]?.lastWatched ?: Long.MIN_VALUE) < entry.progress.lastWatched
            }
        }
    }

    /** Fills names and artwork from the addons' metas. */
    internal suspend fun hydrateMetadata(progress: List<WatchProgress>) {
        // Only items without a poster, with one lookup per (type, id).
        val missing = progress.filter { it.poster == null }.distinctBy { it.contentType to it.contentId }
        if (missing.isEmpty()) return
        val metas = missing.mapNotNull { item ->
            val type = if (item.contentType == "movie") "movie" else "series"
            // Tries the cache first, then the primary addon's first non-loading result. Errors
            // other than cancellation give no meta.
            val meta = metaRepository.getCachedMeta(type, item.contentId) ?: try {
                (metaRepository.getMetaFromPrimaryAddon(type, item.contentId).first { !MetadataLoadingCheck().isLoading(it) } as? NetworkResult.Success)?.data
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            meta?.let { item.contentId to it }
        }.toMap()
        if (metas.isEmpty()) return
        // Only remoteProgress is updated, matched by contentId. Fields already set and names that
        // are not blank are kept.
        remoteProgress.update { list ->
            list.map { item ->
                val meta = metas[item.contentId] ?: return@map item
                item.copy(
                    name = item.name.ifBlank { meta.name }, poster = item.poster ?: meta.poster,
                    backdrop = item.backdrop ?: meta.background, logo = item.logo ?: meta.logo
                )
            }
        }
    }

    /** Everything read for one profile is forgotten when another becomes active. */
    internal fun resetProfileScopedState() {
        // Bumped along with clearing every piece of state the previous profile read.
        refreshGeneration.incrementAndGet()
        remoteProgress.value = emptyList()
        hasLoadedRemoteProgress.value = false
        optimistic.value = emptyMap()
        watchedMovies.value = emptyMap()
        watchedShowSeeds.value = emptyList()
        episodeCache.value = emptyMap()
        watchedShowEpisodes = emptyMap()
        showIdSiblings = emptyMap()
        playbackCache.clear()
        hiddenManager.clear()
        hasLoadedWatchedMovies = false
        hasLoadedWatchedShowSeeds = false
        // Clearing the fingerprint means the first activities read for the new profile can't count
        // as a change.
        lastKnownActivityFingerprint = null
        activityRefreshPending = false
        progressRecheckAtMs = 0L
        forceRefreshUntilMs = 0L
        // Backoff from the old profile does not carry over.
        consecutiveFailures = 0
        nextRefreshAllowedAtMs = 0L
    }

    /** "tt123", "tt123:1:2" and " TT123 " all look up show tt123. */
    internal fun canonicalLookupKey(contentId: String): String {
        val id = contentId.trim()
        // Only ids starting with "tt" lose their suffix after the first colon. "tmdb:5" keeps its
        // colon and is only lowercased.
        return if (id.startsWith("tt", ignoreCase = true)) id.substringBefore(':').lowercase() else id.lowercase()
    }

    internal fun trace(message: String) {
        Log.d(TAG, message)
    }

    private fun putOptimistic(progress: WatchProgress) {
        val entry = OptimisticProgressEntry(progress, System.currentTimeMillis() + OPTIMISTIC_TTL_MS)
        // A newer entry for the same key replaces the older one and restarts its 10-minute
        // lifetime.
        optimistic.update { it + (progressKey(progress) to entry) }
    }

    /**
     * Both ids are compared in canonical form. A null season or episode in the target matches any
     * value.
     */
    private fun matchesTarget(progress: WatchProgress, contentId: String, season: Int?, episode: Int?): Boolean =
        canonicalLookupKey(progress.contentId) == canonicalLookupKey(contentId) &&
            (season == null || progress.season == season) && (episode == null || progress.episode == episode)

    /**
     * An episode key looks like "tt1:2:3". A movie, or an item missing its season or episode, uses
     * the bare canonical id "tt1".
     */
    private fun progressKey(progress: WatchProgress): String =
        if (progress.season != null && progress.episode != null) {
            "${canonicalLookupKey(progress.contentId)}:${progress.season}:${progress.episode}"
        } else {
            canonicalLookupKey(progress.contentId)
        }

    private fun windowStartIso(): String? {
        // Example: 30 days gives the ISO instant 30 days before now. Zero or less gives null, so
        // no start filter is sent.
        val days = continueWatchingWindowDays
        if (days <= 0) return null
        return Instant.ofEpochMilli(System.currentTimeMillis() - days * DAY_MS).toString()
    }

    /** The shows the user hid from progress on Trakt. */
    internal inner class HiddenProgressManager {
        @Volatile var hiddenKeys: Set<String> = emptySet()
            private set
        @Volatile private var loadedAtMs = 0L

        /**
         * Stale when it was loaded more than 30 minutes ago. A loadedAtMs of 0 makes a manager
         * that was never loaded stale.
         */
        fun isStale(): Boolean = System.currentTimeMillis() - loadedAtMs > HIDDEN_TTL_MS

        suspend fun refresh(force: Boolean) {
            if (!force && !isStale()) return
            val response = traktAuthService.executeAuthorizedRequest { auth ->
                traktApi.getHiddenItems(auth, "progress_watched", type = "show", limit = HIDDEN_LIMIT)
            }
            // A failed read keeps the old keys and the old load time, so the set stays stale and
            // is read again next time.
            if (response == null || !response.isSuccessful) return
            // Keys are canonical, matching how isShowHiddenFromProgress looks them up.
            hiddenKeys = response.body().orEmpty().mapNotNull { it.show?.ids.contentId()?.let(::canonicalLookupKey) }.toSet()
            loadedAtMs = System.currentTimeMillis()
        }

        fun clear() {
            hiddenKeys = emptySet()
            loadedAtMs = 0L
        }
    }

    companion object {
        private const val TAG = "TraktProgressSvc"
        private const val MAPPING_CONCURRENCY = 4
        private const val DEFAULT_WINDOW_DAYS = 30
        private const val HISTORY_LIMIT = 50
        private const val HIDDEN_LIMIT = 100
        private const val DAY_MS = 24L * 60 * 60 * 1000
        private const val PLAYBACK_CACHE_MS = 60_000L
        private const val HIDDEN_TTL_MS = 30L * 60 * 1000
        private const val OPTIMISTIC_TTL_MS = 10L * 60 * 1000
        private const val PROGRESS_RECHECK_DELAY_MS = 30_000L
        private const val FORCE_REFRESH_WINDOW_MS = 15_000L
        private const val BACKOFF_BASE_MS = 30_000L
        private const val BACKOFF_MAX_MS = 15L * 60 * 1000

        /** Whether [entry]'s key is one of [keys]. */
        @JvmStatic
        fun filterEntryByKeys(keys: Set<String>, entry: Map.Entry<String, WatchProgress>): Boolean = entry.key in keys

        private fun TraktIdsDto?.contentId(): String? =
            this?.imdb?.takeIf { it.isNotBlank() } ?: this?.tmdb?.let { "tmdb:$it" }

        private fun TraktIdsDto?.allKeys(): Set<String> = listOfNotNull(
            this?.imdb?.takeIf { it.isNotBlank() }, this?.tmdb?.let { "tmdb:$it" }, this?.trakt?.let { "trakt:$it" }
        ).toSet()

        /**
         * Null for null input or for a value that is not an ISO-8601 instant.
         */
        private fun parseInstant(value: String?): Long? =
            value?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
    }
}
