/*
 * Merges cached episode progress for one cache key with unexpired optimistic updates into a map
 * keyed by season and episode pairs, where optimistic entries override cached ones.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

internal class ObserveEpisodeProgressCombiner(
    private val cacheKey: String,
    private val service: TraktProgressService
) {
    suspend operator fun invoke(
        cacheEntries: Map<String, TraktProgressService.EpisodeProgressCacheEntry>,
        optimisticEntries: Map<String, TraktProgressService.OptimisticProgressEntry>
    ): Map<Pair<Int, Int>, WatchProgress> {
        // Entries whose expiresAtMs is at or before this moment are skipped.
        val now = System.currentTimeMillis()
        val baseEpisodes = cacheEntries[cacheKey]?.progress ?: emptyMap()
        val merged = baseEpisodes.toMutableMap()
        // Only entries with both season and episode set and whose contentId canonicalizes to this
        // cacheKey apply; for example, an optimistic season 1 episode 2 entry replaces the cached
        // value at (1, 2).
        optimisticEntries.values.asSequence()
            .filter { it.expiresAtMs > now }
            .map { it.progress }
            .filter { progress ->
                progress.season != null &&
                    progress.episode != null &&
                    service.canonicalLookupKey(progress.contentId) == cacheKey
            }
            .forEach { progress ->
                val season = progress.season
                // Read into locals again, since the filter's null checks don't smart-cast these
                // properties.
                val episode = progress.episode
                if (season != null && episode != null) {
                    merged[season to episode] = progress
                }
            }

        return merged
    }
}
