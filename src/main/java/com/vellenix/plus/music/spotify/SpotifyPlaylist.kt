package com.vellenix.plus.music.spotify

/** A playlist of the connected Spotify account. */
data class SpotifyPlaylist(
    val id: String,
    val name: String,
    val owner: String?,
    val imageUrl: String?,
)
