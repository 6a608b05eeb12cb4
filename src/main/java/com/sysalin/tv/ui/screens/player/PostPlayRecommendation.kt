package com.sysalin.tv.ui.screens.player

/**
 * A title offered when playback of a movie or show ends: one the tracking service relates to what
 * was watched. [tmdbId] is looked up once the title is shown (its trailer needs it).
 */
data class PostPlayRecommendation(
    val id: String,
    val contentType: String,
    val title: String,
    val description: String?,
    val releaseInfo: String?,
    val poster: String?,
    val backdrop: String?,
    val tmdbId: String? = null,
)
