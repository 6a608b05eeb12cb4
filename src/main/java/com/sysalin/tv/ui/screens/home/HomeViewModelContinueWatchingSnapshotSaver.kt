/*
 * Builds persisted snapshots of the home screen's continue watching rows. It reads the continue
 * watching and upcoming items from the view model's UI state. Each NextUp entry becomes a
 * CachedNextUpItem and each InProgress entry a CachedInProgressItem, with any thumbnail found in
 * brokenImageUrls blanked. Both lists are written through cwEnrichmentCache, but only while the
 * active profile still matches the one the pipeline ran for.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.data.local.CachedInProgressItem
import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.ui.components.brokenImageUrls

object HomeViewModelContinueWatchingSnapshotSaver {
    suspend fun saveContinueWatchingSnapshots(homeViewModel: HomeViewModel, pipelineProfileId: Int) {
        // Continue watching items come before upcoming ones, and each output list keeps that order
        // for its own type.
        val listPlus = homeViewModel._uiState.value.continueWatchingItems + homeViewModel._uiState.value.upcomingItems
        // Read once, so both mappings test thumbnails against the same set.
        val brokenUrls = brokenImageUrls
        // Items that are not NextUp cast to null, and mapNotNull drops them.
        val nextUpItems = listPlus.mapNotNull { item ->
            (item as? ContinueWatchingItem.NextUp)?.let { nextUp ->
                val nextUpInfo = nextUp.info
                // Thumbnails known to fail loading are not persisted.
                val thumbnail = nextUpInfo.thumbnail
                // Arguments are positional and must follow CachedNextUpItem's constructor order.
                // For example, a thumbnail present in brokenUrls is stored as null.
                CachedNextUpItem(
                    nextUpInfo.contentId,
                    nextUpInfo.contentType,
                    nextUpInfo.name,
                    nextUpInfo.poster,
                    nextUpInfo.backdrop,
                    nextUpInfo.logo,
                    nextUpInfo.videoId,
                    nextUpInfo.season,
                    nextUpInfo.episode,
                    nextUpInfo.episodeTitle,
                    nextUpInfo.episodeDescription,
                    if (thumbnail != null && !brokenUrls.contains(thumbnail)) thumbnail else null,
                    nextUpInfo.released,
                    nextUpInfo.hasAired,
                    nextUpInfo.airDateLabel,
                    nextUpInfo.lastWatched,
                    nextUpInfo.imdbRating,
                    nextUpInfo.genres,
                    nextUpInfo.releaseInfo,
                    nextUpInfo.sortTimestamp,
                    nextUpInfo.releaseTimestamp,
                    nextUpInfo.isReleaseAlert,
                    nextUpInfo.isNewSeasonRelease,
                    nextUpInfo.seedSeason,
                    nextUpInfo.seedEpisode,
                    nextUpInfo.contentLanguage
                )
            }
        }
        val inProgressItems = listPlus.mapNotNull { item ->
            (item as? ContinueWatchingItem.InProgress)?.let { inProgress ->
                val watchProgress = inProgress.progress
                val episodeThumbnail = inProgress.episodeThumbnail
                // Playback fields come from the progress record. Episode description, rating,
                // genres, release info and language come from the item itself.
                CachedInProgressItem(
                    watchProgress.contentId,
                    watchProgress.contentType,
                    watchProgress.name,
                    watchProgress.poster,
                    watchProgress.backdrop,
                    watchProgress.logo,
                    watchProgress.videoId,
                    watchProgress.season,
                    watchProgress.episode,
                    watchProgress.episodeTitle,
                    watchProgress.position,
                    watchProgress.duration,
                    watchProgress.lastWatched,
                    watchProgress.progressPercent,
                    if (episodeThumbnail != null && !brokenUrls.contains(episodeThumbnail)) episodeThumbnail else null,
                    inProgress.episodeDescription,
                    inProgress.episodeImdbRating,
                    inProgress.genres,
                    inProgress.releaseInfo,
                    inProgress.contentLanguage
                )
            }
        }
        // The active profile changed while the pipeline ran; its snapshots must not be overwritten.
        if (homeViewModel.profileManager.activeProfileId.value != pipelineProfileId) {
            // Returning here leaves the stored snapshots unchanged and discards the lists built
            // above.
            return
        }
        // Each save has its own runCatching, so a next up save that throws neither propagates nor
        // stops the in-progress save.
        runCatching {
            homeViewModel.cwEnrichmentCache.saveNextUpSnapshot(nextUpItems, true)
        }
        runCatching {
            homeViewModel.cwEnrichmentCache.saveInProgressSnapshot(inProgressItems, true)
        }
    }
}
