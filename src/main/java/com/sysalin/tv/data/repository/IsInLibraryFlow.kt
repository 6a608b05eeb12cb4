/*
 * Reports library membership as a Flow, using the tracking provider tied to the source mode when
 * one resolves, else local library preferences.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.getProviderId
import com.sysalin.tv.domain.model.LibrarySourceMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun LibraryRepositoryImpl.isInLibraryFor(
    mode: LibrarySourceMode,
    itemId: String,
    itemType: String
): Flow<Boolean> {
    val provider = mode.getProviderId()?.let { trackingProviders.provider(it) }
    return if (provider != null) {
        // Any membership key at all counts as being in the library.
        provider.observeMembership(itemId, itemType).map { it.isNotEmpty() }
    } else {
        libraryPreferences.isInLibrary(itemId, itemType)
    }
}
