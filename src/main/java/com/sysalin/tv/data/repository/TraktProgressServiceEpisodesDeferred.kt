/*
 * Loads episode playback items and maps each one to WatchProgress in parallel, dropping any item
 * whose mapping throws.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.data.remote.dto.trakt.TraktPlaybackItemDto
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.withPermit

internal suspend fun fetchEpisodesDeferred(
	scope: CoroutineScope,
	service: TraktProgressService,
	force: Boolean,
	playbackStartAt: String?
): List<WatchProgress>? {
	val playbackItems = service.getPlayback("episodes", force, playbackStartAt)
	// A null playback list yields null rather than an empty list.
	return playbackItems?.map { item: TraktPlaybackItemDto ->
		scope.async {
			try {
				// Every item gets its own async job, but the shared semaphore limits how many
				// mappings run at once.
				service.mappingSemaphore.withPermit {
					service.mapPlaybackEpisode(item, true)
				}
			} catch (e: Exception) {
				null
			}
		}
	}?.awaitAll()?.filterNotNull()
}
