/*
 * Decides whether a movie is watched by checking optimistic overrides under the raw, canonical,
 * then video key before the remote watched set.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

internal class MovieWatchedPredicate(
    private val rawKey: String,
    private val canonicalKey: String,
    private val videoCanonicalKey: String?
) {
    fun isMovieWatched(
        watchedTimes: Set<String>,
        optimisticWatchedOverrides: Map<String, TraktProgressService.OptimisticProgressEntry>
    ): Boolean {
        // Optimistic local progress takes precedence over the remote watched set
        val progress = optimisticWatchedOverrides[rawKey]?.progress
            ?: (optimisticWatchedOverrides[canonicalKey]
                ?: videoCanonicalKey?.let { optimisticWatchedOverrides[it] })?.progress
        if (progress?.isCompleted() == true) return true
        // An in-progress override forces false even when the remote set lists the movie.
        if (progress?.isInProgress() == true) return false

        // No override, or one neither completed nor in progress, falls through here; any one
        // matching key suffices.
        return watchedTimes.contains(rawKey) ||
            watchedTimes.contains(canonicalKey) ||
            (videoCanonicalKey != null && watchedTimes.contains(videoCanonicalKey))
    }
}
