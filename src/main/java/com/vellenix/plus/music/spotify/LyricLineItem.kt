package com.vellenix.plus.music.spotify

/** One line of synced lyrics and the playback time, in milliseconds, at which it starts. */
data class LyricLineItem(
    val timeMs: Long,
    val text: String,
)
