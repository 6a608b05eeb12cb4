package com.sysalin.tv.data.trailer

/**
 * What the trailer player plays: one URL, or a video URL with a separate audio URL.
 */
data class TrailerPlaybackSource(
    val videoUrl: String,
    val audioUrl: String? = null,
)
