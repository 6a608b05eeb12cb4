/*
 * Parses subtitle text into cues, checks for cancellation during and right after parsing, and then
 * normalizes the cue timeline.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.SubtitleSyncCue
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun parseAndNormalizeCues(
    text: String,
    url: String
): List<SubtitleSyncCue> {
    // Captured once, so every parser callback reuses the same context.
    val context = currentCoroutineContext()
    return AutoSyncSubtitleCueParser.parse(
        text = text,
        url = url
    ) { context.ensureActive() }.also { context.ensureActive() }.let(AutoSyncTimelineRetimer::normalizeExternalTimeline)
}
