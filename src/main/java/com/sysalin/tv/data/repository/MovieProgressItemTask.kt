/*
 * Maps one movie playback item to a WatchProgress while holding a permit of the service's shared
 * mappingSemaphore, and a thrown Exception yields null.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.data.remote.dto.trakt.TraktPlaybackItemDto
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.sync.withPermit

internal class MovieProgressItemTask(private val service: TraktProgressService, private val item: TraktPlaybackItemDto) {
    suspend fun execute(): WatchProgress? =
        try { service.mappingSemaphore.withPermit { service.mapPlaybackMovie(item) } }
        catch (_: Exception) { null }
}
