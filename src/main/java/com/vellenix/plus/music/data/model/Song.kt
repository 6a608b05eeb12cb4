package com.vellenix.plus.music.data.model

/**
 * One playable track. [setVideoId] is set only for a playlist entry, where it
 * names that placement of the video; [isVideo] marks a music video rather than
 * an audio track.
 */
data class Song(
    val videoId: String,
    val title: String,
    val artist: String,
    val thumbnailUrl: String? = null,
    val durationText: String? = null,
    val artistId: String? = null,
    val albumId: String? = null,
    val albumName: String? = null,
    val isVideo: Boolean = false,
    val setVideoId: String? = null,
)
