/*
 * Maps each progress snapshot to one episode's progress entry, or null when absent.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun episodeProgressFlow(
    source: Flow<WatchProgressPreferences.ProgressSnapshot>,
    contentId: String,
    season: Int,
    episode: Int,
): Flow<WatchProgress?> {
    return source.map { snapshot ->
        val key = "${contentId}_s${season}e${episode}"
        // For "abc", season 1, episode 2, the key is "abc_s1e2"; a recent entry beats the archive
        // one.
        snapshot.recent[key] ?: snapshot.archive[key]
    }
}
