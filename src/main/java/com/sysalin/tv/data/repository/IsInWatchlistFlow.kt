/*
 * Reports watchlist membership as a Flow: with a resolved tracking provider, it combines the
 * item's membership keys with the provider's tabs; otherwise it falls back to local library
 * preferences.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.getProviderId
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal fun LibraryRepositoryImpl.isInWatchlistFor(
    mode: LibrarySourceMode,
    itemId: String,
    itemType: String
): Flow<Boolean> {
    val provider = mode.getProviderId()?.let { trackingProviders.provider(it) }
    return if (provider != null) {
        combine(
            provider.observeMembership(itemId, itemType),
            provider.tabs
        ) { members, tabs ->
            val watchlistKeys = tabs
                .asSequence()
                .filter { it.type == LibraryListTab.Type.WATCHLIST }
                .map { it.key }
                .toSet()
            // True only if a membership key matches a WATCHLIST tab key, and it is recomputed
            // whenever either memberships or tabs emit.
            members.any { it in watchlistKeys }
        }
    } else {
        libraryPreferences.isInLibrary(itemId, itemType)
    }
}
