package com.sysalin.tv.core.player

/**
 * Order matters: startFromBeginning overrides any resume position, even a positive one.
 */
internal suspend fun resolvePositionMs(
    startFromBeginning: Boolean,
    resumePositionMs: Long,
    tracker: ExternalPlaybackTracker,
    metadata: ExternalPlaybackMetadata,
): Long = when {
    startFromBeginning -> 0L
    // Zero or negative means no explicit position was given.
    resumePositionMs > 0L -> resumePositionMs
    // No explicit resume position given, so look up the stored one.
    else -> tracker.getResumePosition(metadata)
}
