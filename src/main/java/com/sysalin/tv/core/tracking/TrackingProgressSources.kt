package com.sysalin.tv.core.tracking

import com.sysalin.tv.data.local.WatchProgressSource
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.WatchProgress

/** The tracking provider that serves this source, or null for local progress. */
fun WatchProgressSource.getProviderId(): TrackingProviderId? = when (this) {
    WatchProgressSource.LOCAL -> null
    WatchProgressSource.TRAKT -> TrackingProviderId.TRAKT
    WatchProgressSource.SIMKL -> TrackingProviderId.SIMKL
}

/** The source actually used: a provider source whose provider is not [isConnected] falls back to local. */
fun WatchProgressSource.effectiveWatchProgressSource(
    isConnected: (TrackingProviderId) -> Boolean
): WatchProgressSource {
    val providerId = getProviderId() ?: return this
    return if (isConnected(providerId)) this else WatchProgressSource.LOCAL
}

/**
 * The provider's progress plus the local entries the provider keeps on the device
 * ([retainsLocal] of their content id), unless the provider already has the same item.
 */
fun mergeProgressProjectionWithRetainedLocal(
    providerProgress: List<WatchProgress>,
    localProgress: List<WatchProgress>,
    retainsLocal: (String) -> Boolean
): List<WatchProgress> {
    val providerKeys = providerProgress.mapTo(HashSet()) { Triple(it.contentId, it.season, it.episode) }
    val retained = localProgress.filter { local ->
        retainsLocal(local.contentId) && Triple(local.contentId, local.season, local.episode) !in providerKeys
    }
    return providerProgress + retained
}

/** The tracking provider whose lists this library source shows, or null for the local library. */
fun LibrarySourceMode.getProviderId(): TrackingProviderId? = when (this) {
    LibrarySourceMode.LOCAL -> null
    LibrarySourceMode.TRAKT -> TrackingProviderId.TRAKT
    LibrarySourceMode.SIMKL -> TrackingProviderId.SIMKL
    LibrarySourceMode.MDBLIST -> TrackingProviderId.MDBLIST
}

/** The library source actually shown: a provider source whose provider is not [isConnected] falls back to local. */
fun effectiveLibrarySourceMode(
    mode: LibrarySourceMode,
    isConnected: (TrackingProviderId) -> Boolean
): LibrarySourceMode {
    val providerId = mode.getProviderId() ?: return mode
    return if (isConnected(providerId)) mode else LibrarySourceMode.LOCAL
}
