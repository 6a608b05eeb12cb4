package com.sysalin.tv.core.tracking

/**
 * What a tracking provider can do; a provider's descriptor lists the ones it supports.
 */
enum class TrackingCapability {
    AUTHENTICATION,
    LIBRARY_READ,
    LIBRARY_WRITE,
    WATCHED_READ,
    WATCHED_WRITE,
    PROGRESS_READ,
    PROGRESS_WRITE,
    SCROBBLE,
}
