/*
 * Suspending combiner that pairs watched episode ids (first) with watched movie ids (second) and
 * leaves both sets unchanged.
 */
package com.sysalin.tv.ui.screens.player

private class WatchedIdsCombiner : suspend (
    Set<String>,
    Set<String>
) -> Pair<Set<String>, Set<String>> {

    override suspend fun invoke(
        watchedEpisodeIds: Set<String>,
        watchedMovieIds: Set<String>
    ): Pair<Set<String>, Set<String>> {
        return watchedEpisodeIds to watchedMovieIds
    }
}
