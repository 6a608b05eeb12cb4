/*
 * Overlays optimistic progress entries on a set of watched movie IDs.
 */
package com.sysalin.tv.data.repository

internal class ObserveAllWatchedMovieIdsCombiner {
    suspend operator fun invoke(ids: Set<String>, entries: Map<String, TraktProgressService.OptimisticProgressEntry>): Set<String> {
        // A copy leaves the input set unchanged; completed entries add their key, in-progress
        // entries remove it, and any other entry leaves it unchanged.
        val result = ids.toMutableSet()
        entries.forEach { (key, entry) ->
            when {
                entry.progress.isCompleted() -> result.add(key)
                entry.progress.isInProgress() -> result.remove(key)
            }
        }
        return result
    }
}
