package com.sysalin.tv.data.mediaserver

/**
 * A connected server asked for the streams of one video, as a stream source next to the addons.
 */
data class ServerStreamSource(
    val connectionId: String,
    val name: String,
    val type: String,
    val videoId: String,
)
