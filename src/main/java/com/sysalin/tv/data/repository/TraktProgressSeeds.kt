package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

/** Completed Trakt playback counts as a next-up seed for this long after it was watched. */
private const val RECENT_PLAYBACK_SEED_MS = 14L * 24 * 60 * 60 * 1000
private const val DAY_MS = 24L * 60 * 60 * 1000

/** A paused playback that was played through lately. */
internal fun isRecentCompletedPlaybackSeed(progress: WatchProgress, nowEpochMs: Long): Boolean =
    progress.source == WatchProgress.SOURCE_TRAKT_PLAYBACK && progress.isCompleted() &&
        nowEpochMs - progress.lastWatched in 0..RECENT_PLAYBACK_SEED_MS

/**
 * One seed a show from the watched-show seeds and the progress seeds: the furthest episode when
 * [useFurthest], else the most recently watched one.
 */
internal fun mergeTrackingNextUpSeeds(
    baseSeeds: List<WatchProgress>,
    progress: List<WatchProgress>,
    useFurthest: Boolean
): List<WatchProgress> =
    (baseSeeds + progress)
        .filter { it.season != null && it.episode != null }
        .groupBy { it.contentId }
        .values
        .map { seeds ->
            if (useFurthest) {
                seeds.maxWith(compareBy<WatchProgress>({ it.season }, { it.episode }, { it.lastWatched }))
            } else {
                seeds.maxWith(compareBy<WatchProgress>({ it.lastWatched }, { it.season }, { it.episode }))
            }
        }
        .sortedWith(WatchedShowSeedsComparator())

/** Continue watching keeps [daysCap] days of Trakt progress; 0 or less keeps everything. */
internal fun traktContinueWatchingCutoffEpochMs(daysCap: Int, nowEpochMs: Long): Long? =
    if (daysCap <= 0) null else nowEpochMs - daysCap * DAY_MS

/** Episodes Trakt has as watched (history, show progress, or played through) seed next up. */
internal fun shouldUseTraktNextUpSeed(progress: WatchProgress, nowEpochMs: Long): Boolean {
    if (progress.season == null || progress.episode == null) return false
    return progress.source == WatchProgress.SOURCE_TRAKT_HISTORY ||
        progress.source == WatchProgress.SOURCE_TRAKT_SHOW_PROGRESS ||
        isRecentCompletedPlaybackSeed(progress, nowEpochMs) ||
        (progress.source == WatchProgress.SOURCE_LOCAL && progress.isCompleted())
}

/** Trakt knows titles by IMDb or TMDB id only; local progress of anything else stays local. */
internal fun shouldRetainTraktLocalProgress(contentId: String): Boolean = !isTraktTrackableId(contentId)

internal fun shouldRetainTraktLocalWatchedEpisode(item: WatchedItem): Boolean =
    item.season != null && item.episode != null && !isTraktTrackableId(item.contentId)

/** A parent without a Trakt-known id takes the IMDb id its video carries ("tt1:1:2" -> "tt1"). */
internal fun resolveEffectiveContentId(parentContentId: String, videoId: String?): String {
    if (isTraktTrackableId(parentContentId)) return parentContentId
    val videoParent = videoId?.trim()?.substringBefore(':')
    return if (videoParent != null && videoParent.startsWith("tt")) videoParent else parentContentId
}

private fun isTraktTrackableId(contentId: String): Boolean {
    val id = contentId.trim().lowercase()
    return id.startsWith("tt") || id.startsWith("tmdb:") || id.startsWith("trakt:")
}
