package com.sysalin.tv.ui.screens.home

/**
 * The next episode of a series: which episode, its artwork and air data, and the time the card
 * sorts by. The continue-watching cache (CachedNextUpItem) stores exactly these fields.
 */
data class NextUpInfo(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String,
    val season: Int,
    val episode: Int,
    val episodeTitle: String?,
    val episodeDescription: String?,
    val thumbnail: String?,
    val released: String?,
    val hasAired: Boolean,
    val airDateLabel: String?,
    val lastWatched: Long,
    val imdbRating: Float?,
    val genres: List<String>,
    val releaseInfo: String?,
    val sortTimestamp: Long,
    val releaseTimestamp: Long?,
    val isReleaseAlert: Boolean,
    val isNewSeasonRelease: Boolean,
    val seedSeason: Int?,
    val seedEpisode: Int?,
    val contentLanguage: String?,
)
