/*
 * Decides which tracking progress provider is active by reducing the stored progress source to an
 * effective source, given which providers are enabled, then looking up that source's provider.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import com.sysalin.tv.core.tracking.TrackingProviderId
import com.sysalin.tv.core.tracking.effectiveWatchProgressSource
import com.sysalin.tv.core.tracking.getProviderId
import com.sysalin.tv.data.local.WatchProgressSource

internal class ActiveProgressProviderResolver(
    private val repository: WatchProgressRepositoryImpl
) : suspend (WatchProgressSource, Map<TrackingProviderId, Boolean>) -> TrackingProgressProvider? {
    override suspend operator fun invoke(
        source: WatchProgressSource,
        statuses: Map<TrackingProviderId, Boolean>
    ): TrackingProgressProvider? {
        // A provider counts as enabled only when its status entry is exactly true, so missing and
        // false entries count as disabled.
        val effectiveSource = source.effectiveWatchProgressSource { providerId ->
            statuses[providerId] == true
        }
        // Yields null when the effective source has no provider id.
        return effectiveSource.getProviderId()?.let(repository.trackingProgressProviders::provider)
    }
}
