/*
 * Builds consistency references from the reference tracks and returns whatever set
 * AutoSyncReferenceConsistency.findOutliers produces for them. The check lambda throws
 * CancellationException once the consistency context's job is cancelled.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.autosync.AutoSyncTimelineRetimer.PreparedActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun findReferenceOutliers(
    referenceTracks: List<ReferenceTrack>,
    referenceActivityCache: Map<String, PreparedActivity>,
    consistencyContext: CoroutineContext
): Set<String> = AutoSyncReferenceConsistency.findOutliers(
    references = referenceTracks.mapNotNull { track ->
        val activity = AutomaticSubtitleSync.preparedReferenceActivity(track, referenceActivityCache)
            ?: return@mapNotNull null
        // Tracks whose prepared activity is null were already dropped by mapNotNull, so they never
        // reach findOutliers; rawCueCount is the track's own cue list size.
        AutoSyncReferenceConsistency.Reference(
            key = track.key,
            activity = activity,
            rawCueCount = track.cues.size
        )
    }
) { consistencyContext.ensureActive() }
