/*
 * Turns each progress snapshot into a list with one entry per content id, newest first, and passes
 * it to the downstream collector. The last result is kept on the shared preferences object, keyed
 * by both JSON strings and the profile id, so a repeated snapshot skips the merge.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveAllProgressMapCollector(
    private val collector: FlowCollector<List<WatchProgress>>,
    private val preferences: WatchProgressPreferences,
    private val profileId: Int
) : FlowCollector<WatchProgressPreferences.ProgressSnapshot> {
    override suspend fun emit(snapshot: WatchProgressPreferences.ProgressSnapshot) {
        // Reuse the last list while the stored JSON and the profile are unchanged
        val cached = preferences.cachedProgressResult
        // A hit needs all four conditions, because the cache holds a single result for whichever
        // profile stored it last.
        val result = if (
            snapshot.recentJson == preferences.cachedProgressJson &&
            snapshot.archiveJson == preferences.cachedProgressArchiveJson &&
            cached != null &&
            preferences.cachedProfileId == profileId
        ) {
            cached
        } else {
            val merged = mergeWatchProgressBuckets(
                snapshot.recent,
                snapshot.archive
            )
            // Keeps the latest entry per contentId, and on equal lastWatched the higher season,
            // then the higher episode, wins, with null counted as 0, so S2E1 beats S1E5. Groups
            // are never empty, so filterNotNull drops nothing.
            val values = merged.values
                .groupBy { it.contentId }
                .mapValues { (_, entries) ->
                    entries.maxWithOrNull(
                        compareBy<WatchProgress> { it.lastWatched }
                            .thenBy { it.season ?: 0 }
                            .thenBy { it.episode ?: 0 }
                    )
                }.values.filterNotNull()
                .sortedByDescending { it.lastWatched }

            // Stored only on a miss, so the next identical snapshot returns this same list.
            preferences.cachedProfileId = profileId
            preferences.cachedProgressJson = snapshot.recentJson
            preferences.cachedProgressArchiveJson = snapshot.archiveJson
            preferences.cachedProgressResult = values
            values
        }
        collector.emit(result)
    }
}
