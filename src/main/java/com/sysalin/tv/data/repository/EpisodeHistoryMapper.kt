/*
 * Maps every candidate history item concurrently, with one async child per item in the receiver
 * scope, each run through EpisodeHistoryItemTask.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.data.remote.dto.trakt.TraktUserEpisodeHistoryItemDto
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class EpisodeHistoryMapper(private val candidateItems: List<TraktUserEpisodeHistoryItemDto>, private val service: TraktProgressService) {
    suspend fun CoroutineScope.mapItems(): List<WatchProgress?> {
        // awaitAll keeps input order, so result index i matches candidateItems[i], and failed
        // items stay as null entries.
        return candidateItems.map { async { EpisodeHistoryItemTask(service, it).execute() } }.awaitAll()
    }
}
