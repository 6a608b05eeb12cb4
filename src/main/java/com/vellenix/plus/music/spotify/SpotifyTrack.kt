package com.vellenix.plus.music.spotify

/** A single Spotify track. */
data class SpotifyTrack(
    val id: String,        // spotify track id
    val title: String,
    val artist: String,
    val album: String?,
    val durationMs: Int,
    val imageUrl: String?, // cover image
)
