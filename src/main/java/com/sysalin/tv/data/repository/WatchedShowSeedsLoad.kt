/*
 * Loads watched-show seeds without forcing a refresh and discards the returned snapshot.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadWatchedShowSeeds(
    traktProgressService: TraktProgressService
) {
    traktProgressService.getWatchedShowSeedsSnapshot(false)
}
