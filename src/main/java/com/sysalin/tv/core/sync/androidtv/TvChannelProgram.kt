package com.sysalin.tv.core.sync.androidtv

/**
 * One title in the app's home-screen channel; [season] is null for a movie. [contentId] and
 * [contentType] name the title MainActivity opens when the program is chosen.
 */
data class TvChannelProgram(
    val contentId: String,
    val contentType: String,
    val videoId: String,
    val title: String,
    val episodeTitle: String?,
    val season: Int?,
    val episode: Int?,
    val artwork: String?,
    val positionMs: Long,
    val durationMs: Long,
    val lastWatched: Long,
    /** The title's own artwork, which the stream picker the program opens shows (and its player's progress keeps). */
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null
)
