/*
 * Keeps one profile's episode shuffle settings per show and resolves the settings that apply to a
 * title.
 */
package com.sysalin.tv.data.local

import com.sysalin.tv.domain.model.EpisodeShuffleSettings

data class EpisodeShuffleProfile(
    val profileId: Int,
    val available: Boolean = false,
    val shows: Map<String, EpisodeShuffleSettings> = emptyMap()
) {
    fun settings(contentId: String, contentType: String): EpisodeShuffleSettings {
        val base = shows[contentId] ?: EpisodeShuffleSettings()
        val seriesLike = contentType.equals("series", ignoreCase = true) ||
            contentType.equals("tv", ignoreCase = true)
        // Enabled only when the show's flag, available and a series or tv type all hold, so a
        // "movie" always yields false.
        return base.copy(enabled = base.enabled && available && seriesLike)
    }
}
