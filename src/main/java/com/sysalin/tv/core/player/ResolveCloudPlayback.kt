/*
 * Resolves playback for a cloud library file through the tracker's cloud library repository.
 */
package com.sysalin.tv.core.player

import com.sysalin.tv.core.cloud.CloudLibraryFile
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackContext
import com.sysalin.tv.core.cloud.CloudLibraryPlaybackResult

/**
 * Only the item from the playback context is passed on, together with the file to play.
 */
internal suspend fun resolveCloudPlayback(
    tracker: ExternalPlaybackTracker,
    playbackContext: CloudLibraryPlaybackContext,
    nextFile: CloudLibraryFile,
): CloudLibraryPlaybackResult =
    tracker.cloudLibraryRepository.resolvePlayback(playbackContext.item, nextFile)
