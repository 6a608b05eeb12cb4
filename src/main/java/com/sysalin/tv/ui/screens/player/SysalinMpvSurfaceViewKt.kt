package com.sysalin.tv.ui.screens.player

internal const val MPV_TRACK_LIST_PROPERTY = "track-list"

/** True when MPV's current path shows that its position belongs to the requested media. */
internal fun isMpvPositionFromMediaRequest(
    requestedUrl: String?,
    pathAtRequest: String?,
    currentPath: String?,
): Boolean {
    if (requestedUrl == null) return true
    if (currentPath.isNullOrEmpty()) return false
    if (currentPath == requestedUrl) return true
    // A non-empty path that differs from the one seen at request time means MPV has moved on, so
    // it counts as the new media.
    return currentPath != pathAtRequest
}

/** MPV path to compare against for a media request; null when no baseline is needed. */
internal fun mpvPathBaselineForRequest(
    url: String,
    requestedUrl: String?,
    pathAtRequest: String?,
    currentPath: String?,
): String? {
    // A new request takes the current non-empty path as the baseline to detect when loading
    // switches away from it.
    if (url != requestedUrl) {
        return currentPath?.takeIf { it.isNotEmpty() }
    }
    if (isMpvPositionFromMediaRequest(url, pathAtRequest, currentPath)) {
        return null
    }
    // Still on the old path, so keep the original baseline.
    return pathAtRequest
}
