/*
 * Gets the skip segments for the metadata from the tracker as a JSON string.
 */
package com.sysalin.tv.core.player

internal suspend fun resolveSkipSegments(
    tracker: ExternalPlaybackTracker,
    metadata: ExternalPlaybackMetadata,
): String = tracker.resolveSkipSegmentsJson(metadata)
