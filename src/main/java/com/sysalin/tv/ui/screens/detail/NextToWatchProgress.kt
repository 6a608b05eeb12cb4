/*
 * Picks the progress entry that decides the episode to offer. The newest resumable entry wins
 * unless the given latest entry is itself resumable and strictly newer. With no resumable entries,
 * the given latest entry is returned as it is, null included.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.WatchProgress

fun resolveNextToWatchLatestProgress(
    latestProgress: WatchProgress?,
    progressEntries: Collection<WatchProgress>,
    isResumable: (WatchProgress) -> Boolean
): WatchProgress? {
    val resumableCandidates = progressEntries.filter(isResumable)
    val progressByRecency = Comparator<WatchProgress> { a, b ->
        compareValues(a.lastWatched, b.lastWatched)
    }
    // maxWithOrNull picks the newest, then highest season, then highest episode.
    val progressBySeason = progressByRecency.then(
        Comparator { a, b -> compareValues(a.season ?: 0, b.season ?: 0) }
    )
    // A null season or episode counts as 0 in this tie-break.
    val freshestProgress = resumableCandidates.maxWithOrNull(
        progressBySeason.then(Comparator { a, b -> compareValues(a.episode ?: 0, b.episode ?: 0) })
    )

    return when {
        freshestProgress == null -> latestProgress
        latestProgress == null -> freshestProgress
        // A finished latest entry loses to any resumable one, even an older one: a finished entry
        // watched at 200 and a resumable one at 100 give the resumable one.
        !isResumable(latestProgress) -> freshestProgress
        // An equal time goes to the freshest resumable entry.
        freshestProgress.lastWatched >= latestProgress.lastWatched -> freshestProgress
        else -> latestProgress
    }
}
