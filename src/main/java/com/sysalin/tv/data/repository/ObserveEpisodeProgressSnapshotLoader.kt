/*
 * Asks the progress service to ensure the episode progress snapshot for this cache key, passing
 * false.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.CoroutineScope

internal class ObserveEpisodeProgressSnapshotLoader(
    private val service: TraktProgressService,
    private val cacheKey: String
) {
    suspend fun invoke(scope: CoroutineScope) {
        service.ensureEpisodeProgressSnapshot(cacheKey, false)
    }
}
