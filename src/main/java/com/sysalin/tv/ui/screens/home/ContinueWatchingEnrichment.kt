/*
 * Enriches one Continue Watching entry while holding a permit from the shared semaphore, which
 * limits how many enrichments run at once. Overlays cached on HomeViewModel are reused when they
 * still match the item's episode. Otherwise the view model does the full enrichment with the
 * shared meta cache and debug session. For next-up entries, a reused overlay has its aired state
 * checked again; if that state changed, the release fields are worked out afresh and stored back.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.core.util.parseEpisodeReleaseInstant
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

data class ContinueWatchingEnrichment(
    private val enrichmentSemaphore: Semaphore,
    private val index: Int,
    private val item: ContinueWatchingItem,
    private val viewModel: HomeViewModel,
    private val metaCache: MutableMap<String, CwMetaSummary>,
    private val debug: CwDebugSession
) {
    suspend operator fun invoke(): Pair<Int, ContinueWatchingItem> {
        return enrichmentSemaphore.withPermit {
            // The original index travels with the result so results that finish out of order can
            // be sorted back, as ProgressIndexComparator does.
            index to when (item) {
                is ContinueWatchingItem.InProgress -> enrichInProgress(item)
                is ContinueWatchingItem.NextUp -> enrichNextUp(item)
            }
        }
    }

    private suspend fun enrichInProgress(item: ContinueWatchingItem.InProgress): ContinueWatchingItem {
        val cachedOverlay = viewModel.cwEnrichedInProgressOverlay[item.progress.contentId]
        // A hit needs the same videoId, season and episode; any mismatch falls through to full
        // enrichment.
        if (cachedOverlay != null &&
            cachedOverlay.progress.videoId == item.progress.videoId &&
            cachedOverlay.progress.season == item.progress.season &&
            cachedOverlay.progress.episode == item.progress.episode
        ) {
            // Keeps the enriched fields but takes the live playback fields from the incoming item.
            return cachedOverlay.copy(
                progress = cachedOverlay.progress.copy(
                    position = item.progress.position,
                    duration = item.progress.duration,
                    lastWatched = item.progress.lastWatched,
                    progressPercent = item.progress.progressPercent
                )
            )
        }
        return viewModel.enrichInProgressItem(item, metaCache, debug)
    }

    private suspend fun enrichNextUp(item: ContinueWatchingItem.NextUp): ContinueWatchingItem {
        val cachedOverlay = viewModel.cwEnrichedNextUpOverlay[item.info.contentId]
        if (cachedOverlay == null ||
            cachedOverlay.season != item.info.season ||
            cachedOverlay.episode != item.info.episode
        ) {
            return viewModel.enrichNextUpItem(item, metaCache, debug)
        }

        val hasAired = hasEpisodeAired(
            cachedOverlay.released,
            cachedOverlay.hasAired
        )
        // An unchanged aired state means the overlay is still current and is returned without
        // being rewritten.
        if (hasAired == cachedOverlay.hasAired) {
            return item.copy(info = cachedOverlay)
        }

        val airedInstant = parseEpisodeReleaseInstant(cachedOverlay.released)
        val airedAtMillis = airedInstant?.toEpochMilli()
        // Aired after the last watch and within the last 60 days
        val isRecentlyAired = hasAired &&
            airedAtMillis != null && airedAtMillis > cachedOverlay.lastWatched &&
            (System.currentTimeMillis() - airedAtMillis < 60L * 24 * 3600 * 1000)
        val isNewSeason = isRecentlyAired &&
            cachedOverlay.seedSeason != null && cachedOverlay.season != cachedOverlay.seedSeason

        // A recent release moves lastWatched to the air time; releaseTimestamp is null when
        // released cannot be parsed.
        val updated = cachedOverlay.copy(
            hasAired = hasAired,
            airDateLabel = if (hasAired) null else cachedOverlay.airDateLabel,
            lastWatched = if (isRecentlyAired && airedAtMillis != null) airedAtMillis else cachedOverlay.lastWatched,
            releaseTimestamp = airedAtMillis,
            isReleaseAlert = isRecentlyAired,
            isNewSeasonRelease = isNewSeason
        )
        // Storing back lets the next pass take the fast path at the aired-state check.
        viewModel.cwEnrichedNextUpOverlay[item.info.contentId] = updated
        return item.copy(info = updated)
    }
}
