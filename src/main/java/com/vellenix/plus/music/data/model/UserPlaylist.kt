package com.vellenix.plus.music.data.model

/** A playlist in the signed-in user's library; [playlistId] is without the `VL` prefix. */
data class UserPlaylist(
    val playlistId: String,
    val title: String,
    val thumbnailUrl: String?,
)
