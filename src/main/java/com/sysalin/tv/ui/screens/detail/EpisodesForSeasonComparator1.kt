/*
 * Returns one season's episodes sorted by episode number, taken from the per-season map or
 * filtered from the flat list.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.Video

internal fun getEpisodesForSeason(
    videos: List<Video>,
    selectedSeason: Int,
    hasEpisodesBySeason: Boolean,
    episodesBySeason: Map<Int, List<Video>>
): List<Video> {
    return if (hasEpisodesBySeason) {
        // A season missing from the map gives an empty list, and videos is not consulted in that
        // case.
        episodesBySeason[selectedSeason].orEmpty()
            .sortedBy { it.episode }
    } else {
        videos.filter { it.season == selectedSeason }
            .sortedBy { it.episode }
    }
}
