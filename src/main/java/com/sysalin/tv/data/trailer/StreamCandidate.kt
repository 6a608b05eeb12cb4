package com.sysalin.tv.data.trailer

/**
 * One YouTube format as a client listed it: its URL, ranking score and what the player needs to
 * know to choose it. Audio formats leave the video fields at 0.
 */
internal data class StreamCandidate(
    val client: String,
    val priority: Int,
    val url: String,
    val score: Double,
    val hasN: Boolean,
    val itag: String,
    val height: Int,
    val fps: Int,
    val ext: String,
    val width: Int = 0,
    val isDefaultAudioTrack: Boolean = false,
    val codecs: String? = null,
    val isHdr: Boolean = false,
)
