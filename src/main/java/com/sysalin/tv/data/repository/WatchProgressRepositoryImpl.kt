/*
 * Serves and writes watch progress for the active profile. Readers switch on
 * profileManager.activeProfileId with transformLatest, so a profile switch cancels the previous
 * profile's collection. Per-profile readers go through profileProgressProvider, and isWatched goes
 * through activeProgressProviderFlow. The plain and suspend helpers use activeProvider(), which
 * looks up activeProgressProviderId without collecting anything. Writes go first to local
 * preferences, then optimistically to the active provider, and last, in syncScope, to the history
 * writers and to cloud sync when signed in. Metadata for entries lacking artwork is fetched at
 * most once per profile and content, as tracked in hydratedProgressKeys.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.WatchProgressSyncService
import com.sysalin.tv.core.sync.WatchStateMutationStore
import com.sysalin.tv.core.sync.WatchedItemsSyncService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.tracking.TrackingEpisode
import com.sysalin.tv.core.tracking.TrackingExternalIds
import com.sysalin.tv.core.tracking.TrackingHistoryItem
import com.sysalin.tv.core.tracking.TrackingHistoryWriterRegistry
import com.sysalin.tv.core.tracking.TrackingMediaKind
import com.sysalin.tv.core.tracking.TrackingMediaReference
import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchProgressPreferences
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.mediaserver.ServerWatched
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Watch progress of the active profile. Progress is always kept on the device; when a tracking
 * provider is the effective progress source its projection is shown instead, merged with the
 * local entries it keeps. Signed-in accounts sync progress and watched items to the cloud.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class WatchProgressRepositoryImpl(
    internal val watchProgressPreferences: WatchProgressPreferences,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    private val watchProgressSyncService: WatchProgressSyncService,
    internal val watchedItemsPreferences: WatchedItemsPreferences,
    private val watchedItemsSyncService: WatchedItemsSyncService,
    private val authManager: AuthManager,
    private val metaRepository: MetaRepository,
    private val tmdbService: TmdbService,
    private val profileManager: ProfileManager,
    internal val trackingProgressProviders: TrackingProgressProviderRegistry,
    private val trackingHistoryWriters: TrackingHistoryWriterRegistry,
    private val watchStateMutationStore: WatchStateMutationStore,
    private val serverWatched: ServerWatched
) : WatchProgressRepository {

    /** One content of one profile, the unit metadata hydration is done for. */
    data class ProfileContentKey(val profileId: Int, val contentId: String)

    /**
     * The scope is never cancelled; its SupervisorJob keeps one failed sync or fetch from
     * cancelling the others launched here.
     */
    internal val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Metadata fetched for progress entries shown from a provider, keyed by content id. */
    internal val metadataState = MutableStateFlow<Map<String, Meta>>(emptyMap())

    /** Contents whose metadata was already asked for; guarded by its own lock. */
    internal val hydratedProgressKeys = HashSet<ProfileContentKey>()

    /**
     * Read without a lock by activeProvider(); null means progress is answered from local
     * preferences.
     */
    @Volatile
    internal var activeProgressProviderId: TrackingProviderId? = null

    /**
     * Consulted only by saveProgress; given the profile, video, progress and current time, it
     * decides whether a remote write goes out.
     */
    private val remoteProgressWriteDeduplicator = RemoteProgressWriteDeduplicator()

    /**
     * Each profile id restarts the transform and drops the previous profile's stream; the
     * transform emits Any?, so the result is cast back to a list.
     */
    override val allProgress: Flow<List<WatchProgress>> =
        profileManager.activeProfileId
            .transformLatest<Int, Any?> { ActiveProfileSwitchTransform(this@WatchProgressRepositoryImpl).invoke(this, it) }
            .map { @Suppress("UNCHECKED_CAST") (it as List<WatchProgress>) }

    /** The provider serving progress now: the chosen source's provider while it is connected, else null. */
    internal fun activeProgressProviderFlow(): Flow<TrackingProgressProvider?> {
        // The registry is read once, when the flow is built; the flow follows the connections of
        // this list only.
        val providers = trackingProgressProviders.providers()
        // With no providers, a single empty map is emitted, so the outer combine still gets a
        // status and can resolve from the source setting alone.
        val statuses: Flow<Map<TrackingProviderId, Boolean>> = if (providers.isEmpty()) {
            flowOf(emptyMap())
        } else {
            combineProviderConnections(providers.map { provider -> ProgressProviderConnectionsFlow(provider.isAuthenticated, provider) })
        }
        // Re-resolved whenever the chosen source or any connection status changes;
        // distinctUntilChanged keeps a re-resolved identical provider from restarting
        // flatMapLatest consumers such as isWatched.
        return combine(traktSettingsDataStore.watchProgressSource, statuses) { source, connected ->
            ActiveProgressProviderResolver(this).invoke(source, connected)
        }
            .distinctUntilChanged()
            .onEach { ActiveProgressProviderCollector(this).emit(it) }
    }

    /**
     * A snapshot lookup: whatever id is stored at call time, resolved through the registry.
     */
    private fun activeProvider(): TrackingProgressProvider? =
        activeProgressProviderId?.let(trackingProgressProviders::provider)

    /**
     * Follows the active profile; a switch cancels the emission for the previous profile.
     */
    override fun getAllEpisodeProgress(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        profileManager.activeProfileId.transformLatest { profileId ->
            emitAllEpisodeProgressByProfile(this@WatchProgressRepositoryImpl, contentId, profileId)
        }

    /** Episode progress of [contentId] for [profileId]; only the active profile follows its provider. */
    fun getAllEpisodeProgress(contentId: String, profileId: Int): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        profileProgressProvider(profileId)
            .transformLatest { provider ->
                emitAllEpisodeProgressByProvider(provider, this@WatchProgressRepositoryImpl, contentId, profileId)
            }

    /** The active profile's progress of [contentId]: the movie, or the show's latest episode. */
    fun getProgress(contentId: String): Flow<WatchProgress?> =
        profileManager.activeProfileId.transformLatest { profileId ->
            emitProgressForProfile(this@WatchProgressRepositoryImpl, contentId, profileId)
        }

    /** Progress of [contentId] for [profileId]; only the active profile follows its provider. */
    fun getProgress(contentId: String, profileId: Int): Flow<WatchProgress?> =
        profileProgressProvider(profileId).flatMapLatest { provider ->
            provider?.allProgress?.map { items -> items.firstOrNull { it.contentId == contentId } }
                ?: watchProgressPreferences.getProgress(contentId, profileId)
        }

    /** The active profile's progress of one episode of [contentId]. */
    fun getEpisodeProgress(contentId: String, season: Int, episode: Int): Flow<WatchProgress?> =
        profileManager.activeProfileId.transformLatest { profileId ->
            emitEpisodeProgressForProfile(this@WatchProgressRepositoryImpl, contentId, season, episode, profileId)
        }

    /** Progress of one episode of [contentId] for [profileId]; only the active profile follows its provider. */
    fun getEpisodeProgress(contentId: String, season: Int, episode: Int, profileId: Int): Flow<WatchProgress?> =
        profileProgressProvider(profileId).transformLatest { provider ->
            emitTrackedEpisodeProgress(this@WatchProgressRepositoryImpl, contentId, season, episode, profileId, provider)
        }

    /**
     * The transform emits Any?, so each value is cast back to a nullable provider.
     */
    private fun profileProgressProvider(profileId: Int): Flow<TrackingProgressProvider?> =
        profileManager.activeProfileId
            .transformLatest<Int, Any?> { ProfileProgressProviderFlowTransform(profileId, this@WatchProgressRepositoryImpl).invoke(this, it) }
            .map { it as TrackingProgressProvider? }

    /**
     * With no provider, local watched items answer; videoId is only passed to a provider.
     */
    override fun isWatched(contentId: String, videoId: String?, season: Int?, episode: Int?): Flow<Boolean> =
        activeProgressProviderFlow().flatMapLatest { provider ->
            provider?.isWatched(contentId, videoId, season, episode)
                ?: watchedItemsPreferences.isWatched(contentId, season, episode)
        }

    /**
     * Returns null, not false, when no provider is active.
     */
    override fun isWatchedByVideoId(videoId: String, episode: Int): Boolean? =
        activeProvider()?.isWatchedByVideoId(videoId, episode)

    /**
     * The comparison with true turns a missing provider into false.
     */
    override fun activeProviderOwnsCompletedHistoryProjection(): Boolean =
        activeProvider()?.ownsCompletedHistoryProjection == true

    /**
     * A provider's answer replaces the local data entirely.
     */
    override suspend fun getWatchedShowEpisodes(): Map<String, Set<Pair<Int, Int>>> {
        activeProvider()?.let { return it.watchedShowEpisodes() }
        // Locally, items lacking a season or an episode are skipped and duplicates merge in the
        // set, e.g. (tt1,1,2), (tt1,1,2) and (tt1,1,3) give tt1 -> {(1,2),(1,3)}.
        return watchedItemsPreferences.allItems.first()
            .filter { it.season != null && it.episode != null }
            .groupBy({ it.contentId }, { it.season!! to it.episode!! })
            .mapValues { it.value.toSet() }
    }

    /**
     * Sibling ids only come from a provider; without one the map is empty.
     */
    override suspend fun getShowIdSiblings(): Map<String, Set<String>> =
        activeProvider()?.showIdSiblings() ?: emptyMap()

    /**
     * Without a provider the seed is the given progress, unchanged.
     */
    override suspend fun prepareNextUpSeed(progress: WatchProgress): WatchProgress =
        activeProvider()?.prepareNextUpSeed(progress) ?: progress

    /**
     * The profile id is read once, so a switch during this call still writes everything to the
     * profile that was active at the start.
     */
    override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) {
        val profileId = profileManager.activeProfileId.value
        // The local save happens first, so the device copy exists even if a later step throws.
        watchProgressPreferences.saveProgress(progress, profileId)
        val provider = activeProvider()
        // The provider's copy is updated even when syncRemote is false; only the quiet flag
        // differs.
        provider?.applyOptimisticProgress(progress, quiet = !syncRemote)
        val completed = progress.isCompleted()
        // A completed entry also becomes a local watched item, whatever syncRemote says.
        if (completed) watchedItemsPreferences.markAsWatched(progress.toWatchedItem(), profileId)
        if (!syncRemote) return
        // A write the deduplicator rejects stops here, after the local and provider updates are
        // already done.
        if (!remoteProgressWriteDeduplicator.shouldSend(profileId, progress.videoId, progress, System.currentTimeMillis())) return
        // Launched and not awaited; within it, the history broadcast runs before the cloud syncs.
        syncScope.launch {
            if (completed) broadcastHistory(profileId, listOf(progress.toHistoryItem()))
            // Cloud sync needs a signed-in account, but the history broadcast goes out regardless.
            if (authManager.isAuthenticated) {
                watchProgressSyncService.syncProgress(profileId)
                if (completed) watchedItemsSyncService.syncWatchedItems(profileId)
            }
        }
    }

    override suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) {
        val profileId = profileManager.activeProfileId.value
        watchProgressPreferences.removeProgress(contentId, season, episode, profileId)
        // The removal is recorded under the entry's key shape, e.g. tt1 with season 2 and episode
        // 5 gives tt1_s2e5; if either number is null, the key is the bare content id.
        val entryKey = if (season != null && episode != null) "${contentId}_s${season}e${episode}" else contentId
        watchStateMutationStore.recordRemoval(profileId, WatchStateMutationStore.Kind.PROGRESS, entryKey)
        // Provider-side removal runs only when a provider is active.
        activeProvider()?.let { ProgressRemovalTask(it, contentId, season, episode).run() }
        // Only cloud sync follows a removal; no history writer is called.
        if (authManager.isAuthenticated) syncScope.launch { watchProgressSyncService.syncProgress(profileId) }
    }

    override suspend fun markAsCompletedBatch(progressList: List<WatchProgress>) {
        // An empty batch returns before reading the profile or launching any work.
        if (progressList.isEmpty()) return
        val profileId = profileManager.activeProfileId.value
        val provider = activeProvider()
        // Position jumps to the duration when one is known, e.g. 1200000 of 5400000 becomes
        // 5400000 at 100%; a zero duration leaves the position as it was.
        val completed = progressList.map { progress ->
            progress.copy(
                position = if (progress.duration > 0L) progress.duration else progress.position,
                progressPercent = 100f
            )
        }
        // Each entry is saved and marked watched locally, and the provider gets one quiet call per
        // entry.
        completed.forEach { progress ->
            watchProgressPreferences.saveProgress(progress, profileId)
            watchedItemsPreferences.markAsWatched(progress.toWatchedItem(), profileId)
            provider?.applyOptimisticProgress(progress, quiet = true)
        }
        // Unlike saveProgress there is no deduplication: the whole batch goes to history in one
        // call, and both syncs run when signed in.
        syncScope.launch {
            broadcastHistory(profileId, completed.map { it.toHistoryItem() })
            if (authManager.isAuthenticated) {
                watchProgressSyncService.syncProgress(profileId)
                watchedItemsSyncService.syncWatchedItems(profileId)
            }
        }
    }

    /** Adds [items] to the history of every tracking service; one service failing leaves the others. */
    private suspend fun broadcastHistory(profileId: Int, items: List<TrackingHistoryItem>) {
        // The writers are called one after another in this coroutine, in the registry's order.
        trackingHistoryWriters.writers().forEach { writer -> writer.broadcastHistoryAdd(profileId, items) }
    }

    /** Fills the artwork and episode title of [progress] from [resolvedMetadata] where it lacks them. */
    internal fun enrichWithMetadata(progress: WatchProgress, resolvedMetadata: Map<String, Meta>): WatchProgress {
        // Without fetched meta for the content, the entry comes back unchanged.
        val meta = resolvedMetadata[progress.contentId] ?: return progress
        // A title is looked up only for episode entries, matched on season and episode; a title
        // already present is kept.
        val episodeTitle = progress.episodeTitle ?: meta.videos
            .firstOrNull { it.season == progress.season && it.episode == progress.episode && progress.episode != null }
            ?.title
        // Each field is filled only when missing, so stored artwork always wins over metadata.
        return progress.copy(
            poster = progress.poster ?: meta.poster,
            backdrop = progress.backdrop ?: meta.background,
            logo = progress.logo ?: meta.logo,
            episodeTitle = episodeTitle
        )
    }

    /** Looks up metadata of provider entries lacking it; each content is asked for once per profile. */
    internal fun hydrateMetadata(progressList: List<WatchProgress>, profileId: Int) {
        // Keys are claimed before fetching, so a repeat call for the same content does nothing,
        // even if this fetch fails.
        val pending = markHydrated(progressList, profileId)
        if (pending.isEmpty()) return
        syncScope.launch {
            val fetched = pending.mapNotNull { progress -> fetchMeta(progress)?.let { progress.contentId to it } }
            // Results are dropped if the profile changed meanwhile; the keys stay claimed, so that
            // content is not asked for again for that profile.
            if (fetched.isEmpty() || profileManager.activeProfileId.value != profileId) return@launch
            // Merged by content id; a newer fetch replaces an older one for the same id.
            metadataState.update { it + fetched }
        }
    }

    /** Stores artwork for local entries that have none, so it is looked up only once. */
    internal suspend fun hydrateProgressArtwork(progressList: List<WatchProgress>, profileId: Int) {
        // Shares the claimed-key set with hydrateMetadata, so content claimed by either is skipped
        // by both; fetches run one by one in the caller's coroutine.
        markHydrated(progressList, profileId).forEach { progress ->
            val meta = fetchMeta(progress) ?: return@forEach
            // The entry as stored now: the player may have saved it on while the meta loaded.
            val current = watchProgressPreferences.observeAllRawProgress(profileId).first()
                .firstOrNull { it.contentId == progress.contentId && it.season == progress.season && it.episode == progress.episode } ?: return@forEach
            val enriched = enrichWithMetadata(current, mapOf(progress.contentId to meta))
            // Saves only when enrichment filled a field.
            if (enriched != current) watchProgressPreferences.saveProgress(enriched, profileId)
        }
    }

    private fun markHydrated(progressList: List<WatchProgress>, profileId: Int): List<WatchProgress> =
        synchronized(hydratedProgressKeys) {
            // Deduplicated by content id first, so several episodes of one show give one fetch,
            // using the first entry's type and addon; HashSet.add returns false for keys already
            // present, which filters them out.
            progressList.distinctBy { it.contentId }
                .filter { hydratedProgressKeys.add(ProfileContentKey(profileId, it.contentId)) }
        }

    /**
     * The cache is tried first; failures and exceptions in the network path become null through
     * runCatching.
     */
    private suspend fun fetchMeta(progress: WatchProgress): Meta? =
        metaRepository.getCachedMeta(progress.contentType, progress.contentId)
            ?: runCatching {
                // Takes the first result that fetchContentMetadataNotLoading accepts; a
                // non-success result falls through to the entry's own addon when its base url is
                // not blank.
                metaRepository.getMetaFromAllAddons(progress.contentType, progress.contentId, progress.addonBaseUrl)
                    .first(::fetchContentMetadataNotLoading)
                    .let { (it as? NetworkResult.Success)?.data }
                    // An error (-9999: the entry's own addon serves this meta) is followed by that addon.
                    ?: progress.addonBaseUrl?.takeIf { it.isNotBlank() }?.let { url ->
                        metaRepository.getMetaFromAddon(url, progress.contentType, progress.contentId)
                            .first(::fetchContentMetadataNotLoading)
                            .let { (it as? NetworkResult.Success)?.data }
                    }
            }.getOrNull()

    /**
     * Copies identity fields and lastWatched; position and duration are not carried over.
     */
    private fun WatchProgress.toWatchedItem() = WatchedItem(
        contentId = contentId,
        contentType = contentType,
        title = name,
        season = season,
        episode = episode,
        watchedAt = lastWatched
    )

    private fun WatchProgress.toHistoryItem(): TrackingHistoryItem {
        // Only ids with the "tmdb:" prefix yield a TMDB id, e.g. "tmdb:603" gives 603 and
        // "tmdb:abc" gives null.
        val tmdbId = contentId.removePrefix("tmdb:").takeIf { contentId.startsWith("tmdb:") }?.toIntOrNull()
        // An id starting with "tt" is taken as IMDb; the Trakt id is the show's for an episode and
        // the movie's otherwise.
        val ids = TrackingExternalIds(
            imdb = contentId.takeIf { it.startsWith("tt") },
            tmdb = tmdbId,
            trakt = (if (episode != null) traktShowId else traktMovieId)?.toLong()
        )
        // Any entry with an episode number is sent as a show episode, even when its season is
        // null.
        val isEpisode = episode != null
        return TrackingHistoryItem(
            media = TrackingMediaReference(
                kind = if (isEpisode) TrackingMediaKind.SHOW else TrackingMediaKind.MOVIE,
                ids = ids,
                title = name,
                episode = episode?.let { TrackingEpisode(season, it) }
            ),
            watchedAtEpochMs = lastWatched
        )
    }
}
