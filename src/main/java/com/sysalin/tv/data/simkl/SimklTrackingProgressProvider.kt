/*
 * Adapts the Simkl sync repository to the tracking-progress contract. Most flows map the
 * repository's projection to the value asked for and drop consecutive duplicates, and several also
 * run an AUTOMATIC refresh when a collector starts. The synchronous checks read the projection's
 * current value without refreshing. removeProgress finds matching playback sessions in the
 * repository's state snapshot, deletes each one through the API client, then has the repository
 * drop those that succeeded. The optimistic hooks do nothing, so shown progress changes only
 * through the repository.
 */
package com.sysalin.tv.data.simkl

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class SimklTrackingProgressProvider(
    private val syncRepository: SimklSyncRepository,
    private val apiClient: SimklApiClient,
    private val authStorage: SimklAuthStorage,
    private val layoutPreferences: LayoutPreferenceDataStore
) : TrackingProgressProvider {
    override val providerId: TrackingProviderId = TrackingProviderId.SIMKL

    override val isAuthenticated: Flow<Boolean> = authStorage.state
        .map { it.isAuthenticated }
        .distinctUntilChanged()

    override val allProgress: Flow<List<WatchProgress>> =
        syncRepository.projection
            .map { it.progress }
            .onStart { syncRepository.refresh(TrackingRefreshIntent.AUTOMATIC) }
            .distinctUntilChanged()

    /**
     * A load that finished with an error message reports false, the same as one that has not
     * loaded yet.
     */
    override val remoteProgressLoaded: Flow<Boolean> = syncRepository.state
        .map { it.hasLoaded && it.errorMessage == null }
        .distinctUntilChanged()

    /**
     * combine emits only once both sources have emitted, then again when either changes. Toggling
     * the furthest-episode preference recomputes the seeds from the current projection without a
     * refresh.
     */
    override val nextUpSeeds: Flow<List<WatchProgress>> = combine(
        syncRepository.projection,
        layoutPreferences.getNextUpFromFurthestEpisode()
    ) { projection, furthest ->
        projection.nextUp(furthest)
    }.distinctUntilChanged()

    override val watchedMovieIds: Flow<Set<String>> = syncRepository.projection
        .map { it.watchedMovieIds }
        .distinctUntilChanged()

    override val watchedItems: Flow<List<WatchedItem>> = syncRepository.projection
        .map { it.watched.items }
        .onStart { syncRepository.refresh(TrackingRefreshIntent.AUTOMATIC) }
        .distinctUntilChanged()

    /**
     * Always emits a single empty list, so no aired order is known to callers.
     */
    override fun airedEpisodeOrder(contentId: String): Flow<List<Pair<Int, Int>>> = flowOf(emptyList())

    override fun isWatched(
        contentId: String,
        videoId: String?,
        season: Int?,
        episode: Int?
    ): Flow<Boolean> = syncRepository.projection.map {
        it.isWatched(contentId, videoId, season, episode)
    }.onStart { syncRepository.refresh(TrackingRefreshIntent.AUTOMATIC) }
        .distinctUntilChanged()

    override fun episodeProgress(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        syncRepository.projection
            .map { it.episodeProgress(contentId) }
            .onStart { syncRepository.refresh(TrackingRefreshIntent.AUTOMATIC) }
            .distinctUntilChanged()

    /**
     * Reads the current projection with no refresh, so the answer reflects whatever was last
     * loaded.
     */
    override fun isWatchedByVideoId(videoId: String, episode: Int): Boolean? =
        syncRepository.projection.value.isWatchedByVideoId(videoId, episode)

    override fun isHiddenFromProgress(contentId: String): Boolean =
        syncRepository.projection.value.isHidden(contentId)

    override suspend fun watchedShowEpisodes(): Map<String, Set<Pair<Int, Int>>> {
        // The refresh is awaited, so the map returned is read after it completes.
        syncRepository.refresh(TrackingRefreshIntent.AUTOMATIC)
        return syncRepository.projection.value.watchedShowEpisodes
    }

    override suspend fun showIdSiblings(): Map<String, Set<String>> {
        // Uses ensureLoaded rather than refresh before reading the sibling map.
        syncRepository.ensureLoaded()
        return syncRepository.projection.value.showIdSiblings
    }

    override suspend fun refresh(intent: TrackingRefreshIntent) = syncRepository.refresh(intent)

    override suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) {
        syncRepository.ensureLoaded()
        val state = syncRepository.state.value
        val ids = state.snapshot.playback
            .filter { session ->
                val media = session.media ?: return@filter false
                // A session matches by its canonical id, compared ignoring case, or when any
                // snapshot entry with the same media matches the id by the Simkl-specific check.
                val matchesContent = canonicalContentId(media).equals(contentId, ignoreCase = true) ||
                    state.snapshot.entries.any { entry -> entry.media == media && matchesSimklContentId(entry, contentId) }
                if (!matchesContent) return@filter false
                // With a null season or episode, every session for the content is removed.
                if (season == null || episode == null) return@filter true
                // TVDB numbering wins when present. For example, tvdbSeason 2 with season 1 is
                // compared as season 2.
                val playbackSeason = session.episode?.tvdbSeason ?: session.episode?.season
                val playbackEpisode = session.episode?.tvdbNumber ?: session.episode?.number
                playbackSeason == season && playbackEpisode == episode
            }
            .mapNotNull { it.id }
        // Only sessions whose remote delete succeeded are dropped locally.
        val removed = ids.mapNotNull { id ->
            runCatching {
                apiClient.execute(SimklApiRequest(method = SimklHttpMethod.DELETE, path = "/sync/playback/$id"))
                id
            }.onFailure { if (it is CancellationException) throw it }
                .getOrNull()
        }.toSet()
        // Called even when the set is empty.
        syncRepository.removePlaybackSessions(removed)
    }

    override fun applyOptimisticProgress(progress: WatchProgress, quiet: Boolean) {}

    override fun applyOptimisticRemoval(contentId: String, season: Int?, episode: Int?) {}

    override fun clearOptimistic() {}

    /**
     * Seeds are returned unchanged.
     */
    override suspend fun prepareNextUpSeed(progress: WatchProgress): WatchProgress = progress
}
