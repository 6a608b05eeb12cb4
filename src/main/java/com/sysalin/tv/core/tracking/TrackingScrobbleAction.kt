package com.sysalin.tv.core.tracking

/**
 * The scrobble call a playback event maps to; [wireValue] is the path segment the services use.
 */
enum class TrackingScrobbleAction(val wireValue: String) {
    START("start"),
    PAUSE("pause"),
    STOP("stop"),
}
