/*
 * Asks the service to ensure hidden progress shows, returning failures as a Result instead of
 * throwing.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.ensureHiddenDeferred(
    traktProgressService: TraktProgressService,
    refreshHiddenProgressShows: Boolean
): Result<Unit> = runCatching {
    traktProgressService.ensureHiddenProgressShows(refreshHiddenProgressShows)
}
