package com.sysalin.tv.core.tracking

/**
 * The personal-list editing a library provider offers.
 */
interface TrackingListManager {
    val capabilities: TrackingListManagementCapabilities
}
