/*
 * Maps one Trakt episode history item into a WatchProgress while holding a permit of the service's
 * shared mappingSemaphore.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.data.remote.dto.trakt.TraktUserEpisodeHistoryItemDto
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.sync.withPermit

internal class EpisodeHistoryItemTask(private val service: TraktProgressService, private val item: TraktUserEpisodeHistoryItemDto) {
    /**
     * A thrown Exception gives null instead of reaching the caller, so one bad item only leaves a
     * gap.
     */
    suspend fun execute(): WatchProgress? =
        try { service.mappingSemaphore.withPermit { service.mapEpisodeHistoryItem(item, true) } }
        catch (_: Exception) { null }
}
