package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun progressFlow(
    source: Flow<WatchProgressPreferences.ProgressSnapshot>,
    contentId: String,
): Flow<WatchProgress?> {
    // Recomputes the merged recent and archive entries on every snapshot.
    return source.map { snapshot ->
        val allProgress = mergeWatchProgressBuckets(snapshot.recent, snapshot.archive)
        // A whole-item entry is stored under the bare content id.
        val movieKey = contentId
        // Fall back to the most recently watched entry for this content (e.g. an episode)
        allProgress[movieKey]
            ?: allProgress.values
                .filter { it.contentId == contentId }
                .maxByOrNull { it.lastWatched }
    }
}
