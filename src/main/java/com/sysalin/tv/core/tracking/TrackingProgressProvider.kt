package com.sysalin.tv.core.tracking

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * A tracking service's view of playback progress and watched state, as the watch-progress
 * repository reads it when that service is the selected progress source.
 */
interface TrackingProgressProvider {
    val providerId: TrackingProviderId
    val isAuthenticated: Flow<Boolean>
    val allProgress: Flow<List<WatchProgress>>
    val remoteProgressLoaded: Flow<Boolean>
    val nextUpSeeds: Flow<List<WatchProgress>>
    val watchedMovieIds: Flow<Set<String>>

    /** True when the service already folds completed playback into its watched history. */
    val ownsCompletedHistoryProjection: Boolean get() = false

    /** True when choosing this service as the source clears the local progress. */
    val clearsLocalProgressOnSelection: Boolean get() = false

    val watchedItems: Flow<List<WatchedItem>> get() = flowOf(emptyList())

    fun airedEpisodeOrder(contentId: String): Flow<List<Pair<Int, Int>>>

    fun episodeProgress(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>>

    fun isWatched(contentId: String, videoId: String?, season: Int?, episode: Int?): Flow<Boolean>

    /** Null when the service has no answer for this video. */
    fun isWatchedByVideoId(videoId: String, episode: Int): Boolean? = null

    fun isHiddenFromProgress(contentId: String): Boolean

    suspend fun watchedShowEpisodes(): Map<String, Set<Pair<Int, Int>>>

    suspend fun showIdSiblings(): Map<String, Set<String>>

    /** The oldest last-watched time continue-watching keeps, or null for no cutoff. */
    fun continueWatchingCutoffEpochMs(daysCap: Int, nowEpochMs: Long): Long? = null

    fun shouldUseAsNextUpSeed(progress: WatchProgress, nowEpochMs: Long): Boolean = progress.isCompleted()

    fun retainsLocalProgress(contentId: String): Boolean = false

    fun retainsLocalWatchedEpisode(item: WatchedItem): Boolean = false

    fun normalizeParentContentId(parentContentId: String, videoId: String?): String = parentContentId

    suspend fun prepareNextUpSeed(progress: WatchProgress): WatchProgress

    fun applyOptimisticProgress(progress: WatchProgress, quiet: Boolean)

    fun applyOptimisticRemoval(contentId: String, season: Int?, episode: Int?)

    fun clearOptimistic()

    suspend fun refresh(intent: TrackingRefreshIntent)

    suspend fun removeProgress(contentId: String, season: Int?, episode: Int?)
}
