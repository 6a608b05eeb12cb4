/*
 * Adapts a Trakt-backed progress service to the generic TrackingProgressProvider contract, mostly
 * by forwarding each member to TraktProgressService or to top-level Trakt helper functions. The
 * flows held in properties are built once, at construction, and collectors subscribe to those same
 * definitions. The one composed stream, nextUpSeeds, joins watched-show seeds, filtered progress
 * and the furthest-episode preference. Seed remapping, optimistic updates, refresh and removal all
 * go straight to the service.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

internal class TraktTrackingProgressProvider(
    private val service: TraktProgressService,
    private val layoutPreferences: LayoutPreferenceDataStore,
    authDataStore: TraktAuthDataStore
) : TrackingProgressProvider {
    override val providerId: TrackingProviderId = TrackingProviderId.TRAKT
    override val isAuthenticated: Flow<Boolean> = authDataStore.isEffectivelyAuthenticated()
    override val ownsCompletedHistoryProjection: Boolean = true
    override val clearsLocalProgressOnSelection: Boolean = true
    override val allProgress: Flow<List<WatchProgress>> = service.observeAllProgress()
    override val remoteProgressLoaded: Flow<Boolean> = service.observeRemoteProgressLoaded()
    override val watchedMovieIds: Flow<Set<String>> = service.observeAllWatchedMovieIds()
    /**
     * combine emits only after each of the three sources has emitted at least once, then re-merges
     * through mergeTrackingNextUpSeeds whenever any one of them changes.
     */
    override val nextUpSeeds: Flow<List<WatchProgress>> = combine(
        service.observeWatchedShowSeeds(),
        // Only Trakt history entries and recently completed playback qualify as seeds.
        service.observeAllProgress().map { progressList ->
            val now = System.currentTimeMillis()
            // One timestamp is taken per emitted list, so every entry in that list is judged
            // against the same instant.
            progressList.filter { progress ->
                progress.source == "trakt_history" ||
                    isRecentCompletedPlaybackSeed(progress, now)
            }
        },
        layoutPreferences.getNextUpFromFurthestEpisode()
    ) { baseSeeds, progress, useFurthest ->
        mergeTrackingNextUpSeeds(baseSeeds, progress, useFurthest)
    }

    override fun airedEpisodeOrder(contentId: String): Flow<List<Pair<Int, Int>>> =
        service.observeAiredEpisodes(contentId)

    override fun episodeProgress(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>> =
        service.observeEpisodeProgress(contentId)

    override fun isHiddenFromProgress(contentId: String): Boolean =
        service.isShowHiddenFromProgress(contentId)

    override fun isWatched(
        contentId: String,
        videoId: String?,
        season: Int?,
        episode: Int?
    ): Flow<Boolean> =
        if (season != null && episode != null) {
            // A season and episode pair with no entry in the map counts as not watched, because
            // the null result fails the == true test.
            service.observeEpisodeProgress(contentId).map { it[season to episode]?.isCompleted() == true }
        } else {
            // A call with only a season or only an episode also lands here, so it is treated as a
            // movie check.
            service.observeMovieWatched(contentId, videoId)
        }

    override suspend fun watchedShowEpisodes(): Map<String, Set<Pair<Int, Int>>> =
        service.getWatchedShowEpisodes()

    override suspend fun showIdSiblings(): Map<String, Set<String>> =
        service.getShowIdSiblings()

    override fun continueWatchingCutoffEpochMs(daysCap: Int, nowEpochMs: Long): Long? =
        traktContinueWatchingCutoffEpochMs(daysCap, nowEpochMs)

    override fun shouldUseAsNextUpSeed(progress: WatchProgress, nowEpochMs: Long): Boolean =
        shouldUseTraktNextUpSeed(progress, nowEpochMs)

    override fun retainsLocalProgress(contentId: String): Boolean =
        shouldRetainTraktLocalProgress(contentId)

    override fun retainsLocalWatchedEpisode(item: WatchedItem): Boolean =
        shouldRetainTraktLocalWatchedEpisode(item)

    override fun normalizeParentContentId(parentContentId: String, videoId: String?): String =
        resolveEffectiveContentId(parentContentId, videoId)

    /**
     * Seeds without both a season and an episode are returned unchanged, since there is no episode
     * to remap.
     */
    override suspend fun prepareNextUpSeed(progress: WatchProgress): WatchProgress {
        val seed = progress
        if (seed.season == null || seed.episode == null) return seed
        // A null result from the service means no remapping is available, so the original seed is
        // used.
        val remapped = service.remapEpisodeSeedToAddon(
            showId = seed.contentId,
            showType = seed.contentType,
            season = seed.season,
            episode = seed.episode,
            fallbackEpisodeTitle = seed.episodeTitle
        ) ?: return seed
        // Season and episode always take the remapped values, while videoId falls back to the
        // seed's own value when the remapped one is null.
        return seed.copy(
            videoId = remapped.videoId ?: seed.videoId,
            season = remapped.season,
            episode = remapped.episode
        )
    }

    override fun applyOptimisticProgress(progress: WatchProgress, quiet: Boolean) {
        // With quiet set to true, the service's quiet update method is used instead of the regular
        // optimistic apply.
        if (quiet) service.updateOptimisticProgressQuietly(progress) else service.applyOptimisticProgress(progress)
    }

    override fun applyOptimisticRemoval(contentId: String, season: Int?, episode: Int?) {
        service.applyOptimisticRemoval(contentId, season, episode)
    }

    override fun clearOptimistic() = service.clearOptimistic()

    /**
     * The intent is ignored here, so every kind of refresh request triggers the same refreshNow
     * call.
     */
    override suspend fun refresh(intent: TrackingRefreshIntent) {
        service.refreshNow()
    }

    override suspend fun removeProgress(contentId: String, season: Int?, episode: Int?) {
        service.removeProgress(contentId, season, episode)
    }
}
