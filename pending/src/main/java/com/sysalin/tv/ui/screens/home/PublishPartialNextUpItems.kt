/*
 * Merges a growing list of next-up items with cached artwork and cached next-up entries, then
 * publishes a partial continue-watching row to the home screen state. Under the mutex, a shared
 * counter lets a list through only when it is larger than any list published before, so the row
 * never shrinks to an earlier, shorter result. The combined list is merged with in-progress items,
 * sorted, passed through the enrichment overlay and then split into continue-watching and upcoming
 * items.
 */
package com.sysalin.tv.ui.screens.home

import android.os.SystemClock
import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal suspend fun publishPartialNextUpItems(
    list: List<ContinueWatchingItem.NextUp>,
    partialPublishMutex: Mutex,
    publishedPartialNextUpCount: AtomicInteger,
    cachedNextUpItems: List<ContinueWatchingItem.NextUp>,
    model: HomeViewModel,
    inProgressOnly: List<ContinueWatchingItem.InProgress>,
    continueWatchingSortMode: ContinueWatchingSortMode,
    debug: CwDebugSession,
    cycleStartMs: Long,
    cachedEnrichmentFromNextUp: Map<String, CachedNextUpItem>,
    snapshot: ContinueWatchingSettingsSnapshot,
) {
    partialPublishMutex.withLock {
        // Only publish when more next-up items are known than were published before.
        val currentCount = list.size
        // An equal size also returns early, so a second call with a count of 3 after a first call
        // with 3 does nothing.
        if (currentCount <= publishedPartialNextUpCount.get()) return@withLock
        publishedPartialNextUpCount.set(currentCount)

        val nextUpIds = list.map { it.info.contentId }.toSet()
        val enrichedNextUp = list.map { nextUp ->
            val cached = cachedEnrichmentFromNextUp[nextUp.info.contentId]
            // Cached data applies only when its season and episode match, so artwork cached for
            // another episode is not copied onto this one.
            if (cached != null &&
                cached.season == nextUp.info.season &&
                cached.episode == nextUp.info.episode
            ) {
                // Each non-null cached field replaces the live one, and a blank cached name keeps
                // the live name.
                val enriched = nextUp.info.copy(
                    thumbnail = cached.thumbnail ?: nextUp.info.thumbnail,
                    backdrop = cached.backdrop ?: nextUp.info.backdrop,
                    poster = cached.poster ?: nextUp.info.poster,
                    logo = cached.logo ?: nextUp.info.logo,
                    name = cached.name.takeIf { it.isNotBlank() } ?: nextUp.info.name,
                    contentLanguage = cached.contentLanguage ?: nextUp.info.contentLanguage,
                )
                nextUp.copy(info = enriched)
            } else {
                nextUp
            }
        }
        // Cached entries are added only for content ids missing from the live list, so on a
        // duplicate id the live entry wins.
        val extraFromCache = cachedNextUpItems.filter { it.info.contentId !in nextUpIds }
        val allNextUp = enrichedNextUp + extraFromCache
        val immediateMerged = applyContinueWatchingEnrichmentOverlay(
            model = model,
            rawItems = mergeContinueWatchingItems(
                inProgressItems = inProgressOnly,
                nextUpItems = allNextUp,
                sortMode = continueWatchingSortMode,
            ),
        )
        val partialSplit = immediateMerged.splitUpcomingItems(continueWatchingSortMode)
        val immediateContinueWatching = partialSplit.first
        val immediateUpcoming = partialSplit.second
        model._uiState.update { state ->
            // Replace the shown items only if they changed and remote progress is loaded or nothing is shown yet.
            if ((state.continueWatchingItems != immediateContinueWatching || state.upcomingItems != immediateUpcoming) &&
                (snapshot.hasLoadedRemoteProgress || state.continueWatchingItems.isEmpty())
            ) {
                state.copy(
                    continueWatchingItems = immediateContinueWatching,
                    upcomingItems = immediateUpcoming,
                )
            } else {
                state
            }
        }
        // This count is taken before the split, so it includes upcoming items, and it is recorded
        // even when the state was left unchanged.
        debug.recordPartialRendered(
            itemCount = immediateMerged.size,
            elapsedMs = SystemClock.elapsedRealtime() - cycleStartMs,
        )
    }
}
