package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.WatchProgress

fun resolveNextToWatchLatestProgress(
    latestProgress: WatchProgress?,
    progressEntries: Collection<WatchProgress>,
    isResumable: (WatchProgress) -> Boolean
): WatchProgress? {
    val resumableCandidates = progressEntries.filter(isResumable)
    val progressByRecency = Comparator<WatchProgress> { a, b ->
        compareValues(b.lastWatched, a.lastWatched)
    }
    // Comparators are reversed (b before a), so maxWithOrNull picks the oldest, then lowest
    // season, then lowest episode.
    val progressBySeason = progressByRecency.then(
        Comparator { a, b -> compareValues(b.season ?: 0, a.season ?: 0) }
    )
    val freshestProgress = resumableCandidates.maxWithOrNull(
        progressBySeason.then(Comparator { a, b -> compareValues(b.episode ?: 0, a.episode ?: 0) })
    )

    // Falls back to latestProgress when nothing is resumable; on equal timestamps the candidate
    // wins.
    return when {
        freshestProgress == null -> latestProgress
        latestProgress == null -> freshestProgress
        !isResumable(latestProgress) -> freshestProgress
        freshestProgress.lastWatched >= latestProgress.lastWatched -> freshestProgress
        else -> latestProgress
    }
}
