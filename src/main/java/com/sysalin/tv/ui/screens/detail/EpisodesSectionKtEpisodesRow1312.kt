/*
 * Returns true only when the given episode list has at least one entry.
 */
package com.sysalin.tv.ui.screens.detail

internal suspend fun episodesRowHasEpisodes(episodes: List<Int>): Boolean {
    return !episodes.isNullOrEmpty()

}
