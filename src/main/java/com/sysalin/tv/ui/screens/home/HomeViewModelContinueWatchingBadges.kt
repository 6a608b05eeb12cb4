/*
 * Refreshes continue-watching badges: when the set of watched episode keys changes, uncached
 * series ids are grouped with their sibling ids, each still-active group goes through
 * resolveBadgeGroup, and the update is published. The key set and sibling map are stored on the
 * view model for later calls.
 */
package com.sysalin.tv.ui.screens.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.yield

internal suspend fun HomeViewModel.loadContinueWatchingBadges(scope: CoroutineScope) {
    val episodes = watchProgressRepository.getWatchedShowEpisodes()
    val currentKeys = episodes.keys
    // An unchanged key set skips regrouping but still republishes from the fresh episode map.
    if (currentKeys == cwLastBadgeEpisodeKeys) {
        publishBadgeUpdate(episodes)
        return
    }
    cwLastBadgeEpisodeKeys = currentKeys.toSet()
    val showIdSiblings = watchProgressRepository.getShowIdSiblings()
    cwLastShowIdSiblings = showIdSiblings
    // Ids already cached under "series:" or "tv:", and all "trakt:" ids, are left out.
    val seriesIds = episodes.keys
        .filter { !it.startsWith("trakt:") && (it.let { id -> synchronized(cwBadgeEpisodeCache) { !cwBadgeEpisodeCache.containsKey("series:$id") && !cwBadgeEpisodeCache.containsKey("tv:$id") } }) }

    val visited = HashSet<String>()
    // Ids whose sibling set carries the "__ambiguous__" marker are never grouped with others
    val ambiguousIds = showIdSiblings.entries
        .filter { (_, siblings) -> siblings.contains("__ambiguous__") }
        .map { it.key }.toSet()

    val groups = mutableListOf<List<String>>()
    // Each id lands in one group: seriesIds [a, b] with siblings a→{b} gives [a, b], and b is then
    // skipped as visited.
    for (seriesId in seriesIds) {
        if (seriesId in visited) continue
        val siblings = showIdSiblings[seriesId]
        val group: List<String> = if (siblings != null && !siblings.contains("__ambiguous__")) {
            val result = (siblings + seriesId)
                .filter { it in seriesIds && !it.startsWith("trakt:") && it !in ambiguousIds }
            if (result.isEmpty()) listOf(seriesId)
            else result.sortedBy { it }
        } else listOf(seriesId)
        visited.addAll(group)
        groups.add(group)
    }

    val activeGroups = groups.filter { group ->
        fullyWatchedSeriesIds.filterStaleIds(setOf(group.first())).isNotEmpty()
    }

    val (unknownGroups, knownGroups) = activeGroups.partition { !fullyWatchedSeriesIds.hasBeenValidated(it.first()) }

    if (unknownGroups.isNotEmpty()) {
        // Unvalidated groups resolve at most two at a time, and all of them finish before the
        // known groups run.
        val sem = Semaphore(2)
        val deferreds = unknownGroups.map { group ->
            scope.async {
                sem.withPermit {
                    resolveBadgeGroup(group)
                }
            }
        }
        deferreds.awaitAll()
    }

    knownGroups.forEach { group ->
        resolveBadgeGroup(group)
        // Known groups resolve one by one, yielding between them.
        yield()
    }

    publishBadgeUpdate(episodes)
}
