/*
 * Describes content handed to the player and builds its display title. Cloud items use a non-blank
 * episode title, other items with both season and episode get an "SxxEyy" label, and every other
 * case falls back to the content name.
 */
package com.sysalin.tv.core.player

data class ExternalPlaybackMetadata(
    val contentId: String,
    val contentType: String,
    val contentName: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val year: String?,
    val profileId: Int
) {
    fun buildPlayerTitle(includeEpisodeTitle: Boolean = false): String {
        if (contentType.equals("cloud", ignoreCase = true)) {
            val title = episodeTitle?.takeIf { it.isNotBlank() }
            if (title != null) return title
        } else {
            val seasonValue = season
            val episodeValue = episode
            if (seasonValue != null && episodeValue != null) {
                // Pads only to two digits: season 3, episode 12 gives "S03E12", while 123 stays
                // "123".
                val formattedSeason = seasonValue.toString().padStart(2, '0')
                val formattedEpisode = episodeValue.toString().padStart(2, '0')
                val episodeLabel = "S" + formattedSeason + "E" + formattedEpisode
                // A blank or null episode title is dropped, so the title never ends with a
                // dangling " - ".
                return if (includeEpisodeTitle && !episodeTitle.isNullOrBlank()) {
                    contentName + " - " + episodeLabel + " - " + episodeTitle
                } else {
                    contentName + " - " + episodeLabel
                }
            }
        }
        // Reached by cloud items whose episode title is null or blank, and by non-cloud items
        // missing season or episode.
        return contentName
    }
}
