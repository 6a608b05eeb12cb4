/*
 * Turns in-progress continue-watching items into cache records and saves them, but only while the
 * profile this pipeline ran for is still active.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.data.local.CachedInProgressItem
import com.sysalin.tv.ui.components.brokenImageUrls

/**
 * Saves the in-progress snapshot only when this pipeline's profile is still active.
 */
internal suspend fun saveInProgressSnapshotIfActive(
    inProgressOnly: List<ContinueWatchingItem.InProgress>,
    model: HomeViewModel,
    pipelineProfileId: Int
) {
    // Copies the progress fields unchanged, but drops an episode thumbnail found in
    // brokenImageUrls and stores null instead.
    val cachedSnapshot = inProgressOnly.map { ip ->
        CachedInProgressItem(
            contentId = ip.progress.contentId,
            contentType = ip.progress.contentType,
            name = ip.progress.name,
            poster = ip.progress.poster,
            backdrop = ip.progress.backdrop,
            logo = ip.progress.logo,
            videoId = ip.progress.videoId,
            season = ip.progress.season,
            episode = ip.progress.episode,
            episodeTitle = ip.progress.episodeTitle,
            position = ip.progress.position,
            duration = ip.progress.duration,
            lastWatched = ip.progress.lastWatched,
            progressPercent = ip.progress.progressPercent,
            episodeThumbnail = ip.episodeThumbnail?.takeIf { it !in brokenImageUrls },
            episodeDescription = ip.episodeDescription,
            episodeImdbRating = ip.episodeImdbRating,
            genres = ip.genres,
            releaseInfo = ip.releaseInfo,
            contentLanguage = ip.contentLanguage
        )
    }
    // Exceptions from the profile check or the save are swallowed, so a failed cache write does
    // not reach the caller.
    runCatching {
        // If the pipeline ran for profile 2 but profile 3 is now active, nothing is saved.
        if (model.profileManager.activeProfileId.value == pipelineProfileId) {
            model.cwEnrichmentCache.saveInProgressSnapshot(cachedSnapshot)
        }
    }
}
