package com.sysalin.tv.ui.screens.spotify

/** A track length as "m:ss", or "h:mm:ss" from one hour; null for an unknown (zero) length. */
internal fun formatDurationMs(durationMs: Int): String? {
    if (durationMs <= 0) return null
    val totalSeconds = durationMs / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
}
