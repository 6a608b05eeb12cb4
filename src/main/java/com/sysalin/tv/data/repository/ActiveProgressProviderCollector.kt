/*
 * Writes the provider id of each emitted provider into the repository's active provider id,
 * clearing it to null when no provider is emitted.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tracking.TrackingProgressProvider
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveProgressProviderCollector(
    private val repository: WatchProgressRepositoryImpl
) : FlowCollector<TrackingProgressProvider?> {
    override suspend fun emit(value: TrackingProgressProvider?) {
        repository.activeProgressProviderId = value?.providerId
    }
}
