package com.sysalin.tv.core.tracking

/**
 * Why a refresh was asked for: an automatic refresh may be skipped while the data is fresh, a
 * user-initiated one always goes to the service.
 */
enum class TrackingRefreshIntent {
    AUTOMATIC,
    USER_INITIATED,
}
