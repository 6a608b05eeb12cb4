package com.sysalin.tv.core.player

/**
 * The episode to open after one an external player finished: the show it belongs to and the next
 * episode's video, season and number (MainActivity opens its stream screen).
 */
data class ExternalAutoNextEpisode(
    val contentId: String,
    val contentType: String,
    val contentName: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val year: Int?,
    val nextVideoId: String,
    val nextSeason: Int?,
    val nextEpisode: Int,
    val profileId: String?
)
