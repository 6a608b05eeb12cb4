/*
 * Combines a per-video watched signal with progress and optimistic marks into one watched flag.
 */
package com.sysalin.tv.ui.screens.detail

fun resolveEpisodeWatchedState(
    currentlyWatched: Boolean,
    completedByProgress: Boolean,
    optimisticallyMarked: Boolean,
    optimisticallyUnmarked: Boolean,
    watchedByVideoId: Boolean?
): Boolean {
    return when {
        watchedByVideoId == true && !optimisticallyUnmarked -> true
        // A false signal clears watched only when no progress or optimistic mark backs it. A null
        // signal keeps currentlyWatched.
        watchedByVideoId == false &&
            currentlyWatched &&
            !completedByProgress &&
            !optimisticallyMarked -> false
        else -> currentlyWatched
    }
}
