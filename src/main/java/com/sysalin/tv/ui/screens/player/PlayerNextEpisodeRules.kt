package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.core.util.isEpisodeReleaseAired
import com.sysalin.tv.domain.model.Video

/** Which episode follows the one playing, and whether an episode has aired. */
object PlayerNextEpisodeRules {

    /**
     * The episode after ([currentSeason], [currentEpisode]) in season/episode order: the next number
     * in the same season, else the first episode of a later season. Specials (season 0) are only
     * followed when playing inside season 0. A null season matches any season. Null when nothing
     * follows.
     */
    fun resolveNextEpisode(videos: List<Video>, currentSeason: Int?, currentEpisode: Int?): Video? {
        if (currentEpisode == null) return null
        val episodes = videos
            .filter { it.episode != null }
            .filter { currentSeason == 0 || it.season != 0 }
            // An episode listed twice is one episode: the one after it is not its second listing.
            .distinctBy { it.season to it.episode }
            .sortedWith(ThenByTitleComparator(ThenByEpisodeComparator(SeasonComparator())))
        val index = episodes.indexOfFirst {
            it.episode == currentEpisode && (currentSeason == null || it.season == currentSeason)
        }
        if (index < 0) return null
        return episodes.getOrNull(index + 1)
    }

    /** Aired when the release date has been reached; a missing or unreadable date counts as aired. */
    fun hasEpisodeAired(released: String?): Boolean = isEpisodeReleaseAired(released) ?: true
}
