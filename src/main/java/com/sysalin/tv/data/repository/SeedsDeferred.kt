/*
 * Fetches watched-show seeds, returning an empty list on ordinary failures.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.fetchSeedsDeferred(
    traktProgressService: TraktProgressService,
    forceRefresh: Boolean
): List<WatchProgress> {
    // Seeds that were already loaded trigger a refresh; only a first unforced call passes false.
    val shouldRefresh = forceRefresh || traktProgressService.hasLoadedWatchedShowSeeds
    return try {
        traktProgressService.getWatchedShowSeedsSnapshot(shouldRefresh)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emptyList()
    }
}
