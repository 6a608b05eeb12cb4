package com.sysalin.tv.core.tmdb

/**
 * One episode as TMDB describes it in the user's language; [thumbnail] is a full image URL.
 */
data class TmdbEpisodeEnrichment(
    val title: String? = null,
    val overview: String? = null,
    val thumbnail: String? = null,
    val airDate: String? = null,
    val runtimeMinutes: Int? = null,
    val rating: Double? = null,
)
