package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.data.local.CachedNextUpItem
import android.util.Log
import com.sysalin.tv.ui.util.parseEpisodeReleaseDate
import com.sysalin.tv.core.util.parseEpisodeReleaseInstant
import com.sysalin.tv.domain.model.WatchProgress

// The rules of the Next Up part of the continue-watching row: which watched episode seeds a
// series, and which episode comes next.

private const val NEXT_UP_TAG = "HomeNextUp"

/** A recent release counts as a release alert for 60 days after it aired. */
private const val RELEASE_ALERT_WINDOW_MS = 60L * 24 * 3600 * 1000

internal fun isSeriesTypeCW(contentType: String): Boolean =
    contentType.equals("series", ignoreCase = true) || contentType.equals("tv", ignoreCase = true)

/** A watched-to-the-end episode is what a series' next episode is looked up from. */
internal fun shouldUseAsCompletedSeed(progress: WatchProgress): Boolean = progress.isCompleted()

/**
 * An episode still in progress hides the series' Next Up card when it was watched after the
 * latest completed episode (or nothing of the series was completed): the row shows it instead.
 */
internal fun shouldTreatAsActiveInProgressForNextUpSuppression(candidate: WatchProgress, latestCompletedAt: Long?): Boolean =
    latestCompletedAt == null || candidate.lastWatched >= latestCompletedAt

/**
 * The seed of one series: its furthest completed episode when [fromFurthestEpisode], else the
 * episode completed last.
 */
internal fun choosePreferredNextUpSeed(entries: List<WatchProgress>, fromFurthestEpisode: Boolean): WatchProgress? =
    if (fromFurthestEpisode) {
        entries.maxWithOrNull(
            compareBy<WatchProgress> { it.season ?: -1 }.thenBy { it.episode ?: -1 }.thenBy { it.lastWatched }
        )
    } else {
        entries.maxByOrNull { it.lastWatched }
    }

/** The key a dismissed Next Up card is stored under (no "|": the store appends "|dismissedAt"). */
internal fun nextUpDismissKey(contentId: String, season: Int?, episode: Int?): String =
    "$contentId:${season ?: 0}:${episode ?: 0}"

/** The key a seed's resolution is cached under; unaired episodes shown or not resolve differently. */
internal fun buildNextUpSeedCacheKey(seed: WatchProgress, showUnairedNextUp: Boolean): String =
    "${seed.contentId}|${seed.season ?: 1}|${seed.episode ?: 1}|$showUnairedNextUp"

internal fun logNextUpDecision(message: String) {
    Log.d(NEXT_UP_TAG, message)
}

/** Seeds are traced one by one when verbose logging is on for the Next Up tag. */
internal fun WatchProgress.shouldTraceNextUpSeries(): Boolean = Log.isLoggable(NEXT_UP_TAG, Log.VERBOSE)

internal fun WatchProgress.toNextUpTraceString(): String =
    "$contentId s=$season e=$episode source=$source lastWatched=$lastWatched"

/** Progress the user made on this device ranks before progress a tracking service reported. */
internal fun WatchProgress.nextUpSeedSourceRank(): Int = when (source) {
    WatchProgress.SOURCE_LOCAL -> 0
    WatchProgress.SOURCE_TRAKT_PLAYBACK -> 1
    WatchProgress.SOURCE_TRAKT_HISTORY -> 2
    WatchProgress.SOURCE_TRAKT_SHOW_PROGRESS -> 3
    else -> 4
}

/** A fully watched series with an aired next episode is no longer fully watched; an unaired one keeps its badge. */
internal fun fullyWatchedNextUpAction(hasAired: Boolean): FullyWatchedNextUpAction =
    if (hasAired) FullyWatchedNextUpAction.KEEP_AND_CLEAR_BADGE else FullyWatchedNextUpAction.KEEP_WITH_BADGE

internal suspend fun clearStaleFullyWatchedForAiredNextUp(model: HomeViewModel, contentId: String, season: Int, episode: Int) {
    logNextUpDecision("clear fully-watched contentId=$contentId aired-next=${season}x$episode")
    model.fullyWatchedSeriesIds.setFullyWatched(contentId, false)
}

/**
 * The episode after [seed] in its series' meta (aired ones only unless [showUnairedNextUp]), as a
 * Next Up card; null when the meta can't be had or the series has no further episode (recorded in
 * the resolution cache). The series' watchable episodes are kept for its fully-watched badge.
 */
internal suspend fun buildNextUpItem(
    model: HomeViewModel,
    seed: WatchProgress,
    showUnairedNextUp: Boolean,
    debug: CwDebugSession,
): ContinueWatchingItem.NextUp? {
    val cacheKey = buildNextUpSeedCacheKey(seed, showUnairedNextUp)
    synchronized(model.cwNextUpResolutionCache) {
        if (model.cwNextUpResolutionCache.containsKey(cacheKey)) {
            val cached = model.cwNextUpResolutionCache[cacheKey]
            debug.recordNextUpCacheHit(seed, cached != null, showUnairedNextUp)
            if (cached == null || !hasEpisodeAiredChanged(cached)) return cached?.let { ContinueWatchingItem.NextUp(it) }
        }
    }
    debug.recordNextUpAttempt(seed)
    val started = System.currentTimeMillis()
    val meta = model.cwMetaSummary(seed, model.cwMetaCache, debug) ?: run {
        debug.recordNextUpResult(seed, "meta-unavailable", System.currentTimeMillis() - started, false)
        return null
    }
    model.rememberWatchableEpisodes(listOf(seed.contentId), meta)
    val seedSeason = seed.season ?: 0
    val seedEpisode = seed.episode ?: 0
    val candidates = if (showUnairedNextUp) {
        meta.videos.filter { (it.season ?: 0) > 0 && it.episode != null && it.available != false }
    } else {
        meta.watchableEpisodes()
    }
    val next = candidates
        .sortedWith(compareBy({ it.season ?: 0 }, { it.episode ?: 0 }))
        .firstOrNull { (it.season ?: 0) > seedSeason || ((it.season ?: 0) == seedSeason && (it.episode ?: 0) > seedEpisode) }
    if (next == null) {
        synchronized(model.cwNextUpResolutionCache) { model.cwNextUpResolutionCache[cacheKey] = null }
        debug.recordNextUpResult(seed, "no-next-episode", System.currentTimeMillis() - started, false)
        return null
    }
    val hasAired = hasEpisodeAired(next.released, true)
    val releasedMs = parseEpisodeReleaseInstant(next.released)?.toEpochMilli()
    val isReleaseAlert = hasAired && releasedMs != null && releasedMs > seed.lastWatched &&
        System.currentTimeMillis() - releasedMs < RELEASE_ALERT_WINDOW_MS
    val info = CachedNextUpItem(
        contentId = seed.contentId,
        contentType = seed.contentType,
        name = meta.name.ifBlank { seed.name },
        poster = seed.poster ?: meta.poster,
        backdrop = seed.backdrop ?: meta.backdropUrl,
        logo = seed.logo ?: meta.logo,
        videoId = next.id,
        season = next.season ?: 0,
        episode = next.episode ?: 0,
        episodeTitle = next.title,
        episodeDescription = next.overview,
        thumbnail = next.thumbnail,
        released = next.released,
        hasAired = hasAired,
        airDateLabel = if (hasAired) null else parseEpisodeReleaseDate(next.released)?.toString(),
        lastWatched = seed.lastWatched,
        imdbRating = meta.imdbRating,
        genres = meta.genres,
        releaseInfo = meta.releaseInfo,
        sortTimestamp = if (isReleaseAlert) releasedMs!! else seed.lastWatched,
        releaseTimestamp = releasedMs,
        isReleaseAlert = isReleaseAlert,
        isNewSeasonRelease = isReleaseAlert && next.season != seed.season,
        seedSeason = seed.season,
        seedEpisode = seed.episode,
        contentLanguage = meta.language,
    )
    synchronized(model.cwNextUpResolutionCache) { model.cwNextUpResolutionCache[cacheKey] = info }
    debug.recordNextUpResult(seed, "resolved", System.currentTimeMillis() - started, true)
    return ContinueWatchingItem.NextUp(info)
}

/** A cached unaired episode whose release has since come must be resolved again. */
private fun hasEpisodeAiredChanged(info: CachedNextUpItem): Boolean = !info.hasAired && hasEpisodeAired(info.released, false)
