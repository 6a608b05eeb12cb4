/*
 * Carries a list of SimklSeason values plus one already-watched flag.
 */
package com.sysalin.tv.data.simkl

data class EpisodeUpdate(
    val seasons: List<SimklSeason>,
    val wasAlreadyWatched: Boolean,
)
