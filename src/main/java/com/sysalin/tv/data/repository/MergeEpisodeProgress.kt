/*
 * Copies base and lays each overlay entry over it by its (season, episode) key, so overlay values
 * replace base ones and base stays unchanged.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

internal fun mergeEpisodeProgress(
    base: Map<Pair<Int, Int>, WatchProgress>,
    overlay: List<WatchProgress>
): Map<Pair<Int, Int>, WatchProgress> = base.toMutableMap().apply {
    overlay.forEach { progress ->
        val season = progress.season
        val episode = progress.episode
        // Entries missing either number are skipped; among overlay duplicates, the last one wins.
        if (season != null && episode != null) {
            put(season to episode, progress)
        }
    }
}
