package com.sysalin.tv.core.tracking

/**
 * One scrobble: what is playing and how far into it, in percent (0-100).
 */
data class TrackingScrobbleEvent(
    val media: TrackingMediaReference,
    val progressPercent: Double,
)
