/*
 * Turns each progress snapshot into the full merged list of progress entries, sorted newest first
 * with no per-content deduplication, and forwards it downstream. The result is cached on the
 * shared preferences object in its own raw fields, separate from the deduplicated cache, so
 * neither flow overwrites the other's result.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveAllRawProgressMapCollector(
    private val collector: FlowCollector<List<WatchProgress>>,
    private val preferences: WatchProgressPreferences,
    private val profileId: Int
) : FlowCollector<WatchProgressPreferences.ProgressSnapshot> {
    override suspend fun emit(snapshot: WatchProgressPreferences.ProgressSnapshot) {
        // Reuse the last list while the stored JSON and the profile are unchanged
        val cached = preferences.cachedRawProgressResult
        val result = if (
            snapshot.recentJson == preferences.cachedRawProgressJson &&
            snapshot.archiveJson == preferences.cachedRawProgressArchiveJson &&
            cached != null &&
            preferences.cachedRawProfileId == profileId
        ) {
            cached
        } else {
            val merged = mergeWatchProgressBuckets(
                snapshot.recent,
                snapshot.archive
            )
            // Every merged value is kept, and the sort is stable, so entries with equal
            // lastWatched keep the order of merged.values.
            val values = merged.values
                .sortedByDescending { it.lastWatched }

            preferences.cachedRawProfileId = profileId
            preferences.cachedRawProgressJson = snapshot.recentJson
            preferences.cachedRawProgressArchiveJson = snapshot.archiveJson
            preferences.cachedRawProgressResult = values
            values
        }
        collector.emit(result)
    }
}
