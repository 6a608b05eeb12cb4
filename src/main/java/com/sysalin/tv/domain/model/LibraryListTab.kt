package com.sysalin.tv.domain.model

import com.sysalin.tv.core.tracking.TrackingProviderId

/**
 * One list of the library screen (watchlist, personal list, status list or an external list).
 * [key] identifies it within its source; [trackingProviderId] names the service that owns it.
 */
data class LibraryListTab(
    val key: String,
    val title: String,
    val type: Type,
    val traktListId: Long? = null,
    val slug: String? = null,
    val description: String? = null,
    val privacy: LibraryListPrivacy? = null,
    val sortBy: String? = null,
    val sortHow: String? = null,
    val trackingProviderId: String? = null,
    val supportedContentTypes: Set<String>? = null,
    val isMembershipDestination: Boolean = true
) {
    enum class Type {
        WATCHLIST,
        PERSONAL,
        STATUS,
        EXTERNAL
    }
}

/**
 * The list title as the "save to list" picker shows it: prefixed with the owning service's name
 * when a service owns the list, so equally named lists of two services stay apart.
 */
fun LibraryListTab.localizedMembershipTitle(): String {
    val provider = when (TrackingProviderId.fromStorage(trackingProviderId)) {
        TrackingProviderId.TRAKT -> "Trakt"
        TrackingProviderId.SIMKL -> "Simkl"
        TrackingProviderId.MDBLIST -> "MDBList"
        null -> null
    }
    return if (provider == null) title else "$provider · $title"
}
