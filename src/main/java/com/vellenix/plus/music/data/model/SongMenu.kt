package com.vellenix.plus.music.data.model

/**
 * What a song's menu offers: its credited artists, its album, and the feedback
 * token that adds it to or removes it from the library ([inLibrary] says which).
 */
data class SongMenu(
    val videoId: String,
    val artists: List<ArtistRef>,
    val albumId: String?,
    val libraryToken: String?,
    val inLibrary: Boolean,
)
