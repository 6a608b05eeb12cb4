/*
 * Fetches movie playback entries from the service and maps them concurrently into WatchProgress
 * values, dropping entries whose mapping fails.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class MovieProgressFetcher(private val service: TraktProgressService, private val force: Boolean, private val playbackStartAt: String?) {
    suspend fun CoroutineScope.fetch(): List<WatchProgress>? {
        // A null playback response returns null rather than an empty list, so callers can tell a
        // missing response from an empty one.
        val resp = service.getPlayback("movies", force, playbackStartAt) ?: return null
        return resp.map { async { MovieProgressItemTask(service, it).execute() } }.awaitAll().filterNotNull()
    }
}
