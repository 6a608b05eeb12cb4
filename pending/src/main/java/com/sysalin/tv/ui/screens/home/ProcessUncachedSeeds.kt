/*
 * Resolves next-up episodes for older watch-progress seeds that had no cached result, one seed at
 * a time, with a yield after each. Resolved items collect in one list, which is filtered by the
 * cutoff and pushed through applyConclusiveOlderNextUpResults with isComplete false. A seed that
 * resolves to nothing stores a null in the resolution cache and, if its metadata is cached, gets a
 * next-season badge. After the loop, badges are refreshed from the repository. If any seed was
 * conclusive, a final pass with isComplete true follows. Both key-set parameters are changed in
 * place, so the caller sees which ids were settled.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.yield

private suspend fun HomeViewModel.processUncachedSeeds(
    uncachedSeeds: List<WatchProgress>,
    showUnairedNextUp: Boolean,
    conclusivelyProcessedOlderContentIds: ConcurrentHashMap.KeySetView<String, Boolean>,
    cutoffMs: Long?,
    resolvedOlderNextUpContentIds: ConcurrentHashMap.KeySetView<String, Boolean>,
    dismissedNextUp: Set<String>,
    continueWatchingSortMode: ContinueWatchingSortMode,
    pipelineProfileId: Int,
    allWatchedItems: List<WatchedItem>
) {
    // Counts items resolved since the last batch publish; it returns to zero after each publish,
    // while the item list keeps growing.
    var pendingResolvedItems = 0
    val pendingResolvedOlderNextUpItems = mutableListOf<ContinueWatchingItem.NextUp>()
    uncachedSeeds.forEach { progress ->
        cwProcessedOlderSeedContentIds.add(progress.contentId)
        val validation = fullyWatchedSeriesIds.isSeriesValidationFresh(progress.contentId)
        // A fresh series validation skips resolution for this seed; the yield keeps the skip path
        // cooperative as well.
        if (validation) {
            yield()
            return@forEach
        }
        val item = buildNextUpItem(
            progress = progress,
            showUnairedNextUp = showUnairedNextUp
        )
        logSimklAsyncNextUpResolution(progress, item, allWatchedItems)
        if (item != null) {
            pendingResolvedOlderNextUpItems += item
            conclusivelyProcessedOlderContentIds += progress.contentId
            // Only items inside the cutoff window, or release alerts, count as resolved for the
            // caller; with cutoff 1000, timestamp 900 is left out unless the item is a release
            // alert.
            if (cutoffMs == null || item.info.sortTimestamp >= cutoffMs || item.info.isReleaseAlert) {
                resolvedOlderNextUpContentIds += progress.contentId
            }
            // A series marked fully watched whose next-up action is KEEP_AND_CLEAR_BADGE has its
            // stale fully-watched mark cleared for this season and episode.
            if (progress.contentId in fullyWatchedSeriesIds.fullyWatchedSeriesIds.value &&
                fullyWatchedNextUpAction(item.info.hasAired) == FullyWatchedNextUpAction.KEEP_AND_CLEAR_BADGE
            ) {
                clearStaleFullyWatchedForAiredNextUp(
                    contentId = progress.contentId,
                    season = item.info.season,
                    episode = item.info.episode
                )
            }
            pendingResolvedItems++
            // Publish resolved items in batches of three
            if (pendingResolvedItems >= 3) {
                // Each batch passes the whole accumulated list, filtered by cutoff, not just the
                // last three items.
                val batchFriendlyNextUps = filterByCutoff(pendingResolvedOlderNextUpItems, cutoffMs)
                if (batchFriendlyNextUps.isNotEmpty()) {
                    applyConclusiveOlderNextUpResults(
                        resolvedNextUps = batchFriendlyNextUps,
                        conclusivelyResolvedOlderContentIds = conclusivelyProcessedOlderContentIds.toSet(),
                        dismissedNextUp = dismissedNextUp,
                        sortMode = continueWatchingSortMode,
                        pipelineGeneration = pipelineProfileId,
                        isComplete = false
                    )
                }
                pendingResolvedItems = 0
            }

        } else {
            // A null season or episode defaults to 1, so contentId tt1 with season null and
            // episode 3 gives tt1|1|3; storing null records that no next-up was found.
            val cacheKey = "${progress.contentId}|${progress.season ?: 1}|${progress.episode ?: 1}"
            synchronized(cwNextUpResolutionCache) { cwNextUpResolutionCache[cacheKey] = null }
            // Metadata is looked up under the seed's own content type first, then under the series
            // and tv prefixes.
            val derived = synchronized(cwMetaCache) {
                cwMetaCache["${progress.contentType}:${progress.contentId}"]
                    ?: cwMetaCache["series:${progress.contentId}"]
                    ?: cwMetaCache["tv:${progress.contentId}"]
            }
            // Only seeds with cached metadata count as conclusive; the rest stay unsettled and are
            // not published here.
            if (derived != null) {
                conclusivelyProcessedOlderContentIds += progress.contentId

                applyConclusiveOlderNextUpResults(
                    resolvedNextUps = filterByCutoff(pendingResolvedOlderNextUpItems, cutoffMs),
                    conclusivelyResolvedOlderContentIds = conclusivelyProcessedOlderContentIds.toSet(),
                    dismissedNextUp = dismissedNextUp,
                    sortMode = continueWatchingSortMode,
                    pipelineGeneration = pipelineProfileId,
                    isComplete = false
                )
                updateNextSeasonBadge(progress)
            }
        }
        yield()
    }
    val episodesList = watchProgressRepository.getWatchedShowEpisodes()
    publishBadgeUpdate(episodesList)
    // The final publish marks the pipeline complete and is skipped when no seed was conclusive.
    if (conclusivelyProcessedOlderContentIds.isNotEmpty()) {
        applyConclusiveOlderNextUpResults(
            resolvedNextUps = filterByCutoff(pendingResolvedOlderNextUpItems, cutoffMs),
            conclusivelyResolvedOlderContentIds = conclusivelyProcessedOlderContentIds.toSet(),
            dismissedNextUp = dismissedNextUp,
            sortMode = continueWatchingSortMode,
            pipelineGeneration = pipelineProfileId,
            isComplete = true
        )
    }
}

private fun HomeViewModel.filterByCutoff(
    items: List<ContinueWatchingItem.NextUp>,
    cutoffMs: Long?
): List<ContinueWatchingItem.NextUp> {
    // A null cutoff keeps every item; otherwise release alerts pass whatever their timestamp.
    return if (cutoffMs != null) {
        items.filter { it.info.sortTimestamp >= cutoffMs || it.info.isReleaseAlert }
    } else {
        items.toList()
    }
}

private suspend fun HomeViewModel.updateNextSeasonBadge(progress: WatchProgress) {
    // Without a stored next-season time, the badge falls back to now plus 7 days (7*24*60*60*1000
    // = 604,800,000 ms).
    val badge = cwBadgeNextSeasonMs[progress.contentId]
        ?: (System.currentTimeMillis() + (7L * 24 * 60 * 60 * 1000))
    fullyWatchedSeriesIds.updateWithValidation(
        current = fullyWatchedSeriesIds.fullyWatchedSeriesIds.value,
        add = setOf(progress.contentId),
        withNextSeasonDates = mapOf(progress.contentId to badge)
    )
}
