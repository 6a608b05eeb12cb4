package com.sysalin.tv.core.sync.androidtv

/** One title in the app's home-screen channel; [season] is null for a movie. */
data class TvChannelProgram(
    val videoId: String,
    val title: String,
    val episodeTitle: String?,
    val season: Int?,
    val episode: Int?,
    val artwork: String?,
    val positionMs: Long,
    val durationMs: Long,
    val lastWatched: Long
)
