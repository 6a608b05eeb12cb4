/*
 * Turns each progress snapshot into a map of one title's episode entries, keyed by season and
 * episode number.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun allEpisodeProgressFlow(
    source: Flow<WatchProgressPreferences.ProgressSnapshot>,
    contentId: String,
): Flow<Map<Pair<Int, Int>, WatchProgress>> {
    // Merges both buckets and drops entries missing a season or episode; associateBy keeps the
    // last duplicate pair.
    return source.map { snapshot ->
        mergeWatchProgressBuckets(snapshot.recent, snapshot.archive).values
            .filter { it.contentId == contentId && it.season != null && it.episode != null }
            .associateBy { it.season!! to it.episode!! }
    }
}
