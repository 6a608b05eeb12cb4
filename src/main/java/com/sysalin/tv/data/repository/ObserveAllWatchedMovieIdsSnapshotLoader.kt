/*
 * Requests the service's watched movies snapshot, passing false.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.CoroutineScope

internal class ObserveAllWatchedMovieIdsSnapshotLoader(
    private val service: TraktProgressService
) {
    suspend fun invoke(scope: CoroutineScope) {
        service.getWatchedMoviesSnapshot(false)
    }
}
