package com.sysalin.tv.domain.repository

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow

interface WatchProgressRepository {
    /** All progress of the active profile and source, most recently watched first. */
    val allProgress: Flow<List<WatchProgress>>

    /** Progress of each episode of the series [contentId], keyed by (season, episode). */
    fun getAllEpisodeProgress(contentId: String): Flow<Map<Pair<Int, Int>, WatchProgress>>

    /** Whether the item is watched; for an episode pass both [season] and [episode]. */
    fun isWatched(
        contentId: String,
        videoId: String?,
        season: Int? = null,
        episode: Int? = null
    ): Flow<Boolean>

    /** The active provider's watched flag for one episode video, or null when it has none. */
    fun isWatchedByVideoId(videoId: String, episode: Int): Boolean?

    /** True when the active tracking provider owns the completed-history projection. */
    fun activeProviderOwnsCompletedHistoryProjection(): Boolean

    /** Watched (season, episode) pairs of every show, keyed by content id. */
    suspend fun getWatchedShowEpisodes(): Map<String, Set<Pair<Int, Int>>>

    /** Alternate ids of the same show (e.g. IMDb and TMDB), keyed by content id. */
    suspend fun getShowIdSiblings(): Map<String, Set<String>>

    /** The Next Up seed for [progress] in the numbering the addons use. */
    suspend fun prepareNextUpSeed(progress: WatchProgress): WatchProgress

    /** Saves or updates [progress]; [syncRemote] false keeps the write on this device. */
    suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean)

    /**
     * Removes the progress entry (a movie's when [season] and [episode] are null); the removal is
     * recorded so the next cloud sync deletes it there instead of pulling it back.
     */
    suspend fun removeProgress(contentId: String, season: Int? = null, episode: Int? = null)

    /** Marks every entry of [progressList] completed in one batch. */
    suspend fun markAsCompletedBatch(progressList: List<WatchProgress>)
}
