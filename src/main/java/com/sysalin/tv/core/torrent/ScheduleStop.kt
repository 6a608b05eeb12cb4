/*
 * Waits for any earlier cleanup job to finish before cleaning up the detached stream, so that
 * cleanups never overlap.
 */
package com.sysalin.tv.core.torrent

import kotlinx.coroutines.Job

internal suspend fun scheduleStop(
    previousCleanup: Job?,
    service: TorrentService,
    detached: TorrentService.DetachedStream,
    shutdownEngine: Boolean,
) {
    previousCleanup?.join()
    service.cleanupDetachedStream(detached, shutdownEngine)
}
