/*
 * Passes every launch argument unchanged to the tracker's doLaunch and returns its Boolean result.
 */
package com.sysalin.tv.core.player

import android.content.Context

/**
 * Position is not zeroed here when startFromBeginning is true; both values go to doLaunch.
 */
internal suspend fun launchPlayerLaunched(
    tracker: ExternalPlaybackTracker,
    url: String,
    title: String,
    headers: Map<String, String>,
    position: Long,
    startFromBeginning: Boolean,
    subtitles: List<SubtitleInput>,
    skipSegmentsJson: String,
    context: Context,
): Boolean = tracker.doLaunch(url, title, headers, position, startFromBeginning, subtitles, skipSegmentsJson, context)
