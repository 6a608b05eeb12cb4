package com.sysalin.tv.core.tracking

import com.sysalin.tv.domain.model.LibraryListPrivacy

/**
 * What the list editor may offer for a provider's personal lists.
 */
data class TrackingListManagementCapabilities(
    val privacyOptions: List<LibraryListPrivacy>,
    val supportsDescription: Boolean = false,
    val supportsReordering: Boolean = false,
)
