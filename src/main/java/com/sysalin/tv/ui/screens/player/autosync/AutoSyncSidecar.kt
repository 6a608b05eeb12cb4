package com.sysalin.tv.ui.screens.player.autosync

import android.util.Log
import androidx.media3.common.C
import androidx.media3.extractor.text.CuesWithTiming
import com.sysalin.tv.ui.screens.player.PlayerRuntimeController
import com.sysalin.tv.ui.screens.player.canAttachAddonSubtitleViaSidecar
import com.sysalin.tv.ui.screens.player.commitPreparedSidecarSubtitle
import com.sysalin.tv.ui.screens.player.currentSidecarGenerationFor
import com.sysalin.tv.ui.screens.player.parseSidecarTimedCuesRobust
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

private const val SIDECAR_READY_TIMEOUT_MS = 15_000L
private const val SIDECAR_READY_POLL_MS = 100L

/**
 * Re-times the sidecar subtitle playing [url] onto [timeline]. Waits for the sidecar to have
 * parsed its cues (so its own load can't overwrite the re-timed ones afterwards); false when it
 * stops being the active sidecar, never gets cues, or the commit finds another track in place.
 */
suspend fun applyAutoSyncSidecarTimeline(
    controller: PlayerRuntimeController,
    url: String,
    timeline: AutoSyncTimelineRetimeResult,
): Boolean {
    val ready = withTimeoutOrNull(SIDECAR_READY_TIMEOUT_MS) {
        while (controller.activeSidecarSubtitleKey == url && controller.sidecarTimedCues.isEmpty()) {
            delay(SIDECAR_READY_POLL_MS)
        }
        controller.activeSidecarSubtitleKey == url
    } ?: false
    if (!ready) return false
    val generation = controller.currentSidecarGenerationFor(url) ?: return false
    val retimed = retimeSidecarCues(controller.sidecarTimedCues, timeline)
    return controller.commitPreparedSidecarSubtitle(url, url, retimed, generation)
}

/**
 * Swaps the active sidecar ([expectedCurrentUrl]) for the subtitle at [newUrl], re-timed onto
 * [timeline] (its text through [AutoSyncSubtitleTextRetimer]), in one commit. Uses [body] when the
 * analysis already fetched it; false when the subtitle can't go through the sidecar, can't be
 * fetched or parsed, or another track took over.
 */
suspend fun replaceAutoSyncSidecarSubtitle(
    controller: PlayerRuntimeController,
    expectedCurrentUrl: String,
    newUrl: String,
    headers: Map<String, String>,
    body: String?,
    useLibass: Boolean,
    timeline: AutoSyncTimelineRetimeResult,
): Boolean {
    if (!controller.canAttachAddonSubtitleViaSidecar(newUrl, useLibass)) return false
    val text = body ?: try {
        AutomaticSubtitleSync.downloadSubtitleBody(newUrl, headers, "")
    } catch (e: IOException) {
        Log.w("PlayerViewModel", "AUTO_SYNC_V2 replacement download failed: ${e.message}")
        return false
    }
    // The text is re-timed before parsing; a body the text retimer can't handle (TTML, no
    // timings) is parsed as it is and its cues are re-timed instead.
    val retimedText = AutoSyncSubtitleTextRetimer.retime(text, timeline)
    val parsed = withContext(Dispatchers.Default) { parseSidecarTimedCuesRobust(retimedText ?: text, newUrl) }
    if (parsed.cues.isEmpty()) return false
    val generation = controller.currentSidecarGenerationFor(expectedCurrentUrl)
    return controller.commitPreparedSidecarSubtitle(
        expectedCurrentUrl,
        newUrl,
        if (retimedText != null) parsed.cues.sortedBy { it.startTimeUs } else retimeSidecarCues(parsed.cues, timeline),
        generation,
    )
}

// Each cue group moved through the fitted timeline, kept in start order.
private fun retimeSidecarCues(cues: List<CuesWithTiming>, timeline: AutoSyncTimelineRetimeResult): List<CuesWithTiming> {
    val mapper = AutoSyncTimelineTimeMapper(timeline)
    return cues.map { group ->
        val startMs = group.startTimeUs / 1_000L
        val endUs = when {
            group.endTimeUs != C.TIME_UNSET -> group.endTimeUs
            group.durationUs != C.TIME_UNSET -> group.startTimeUs + group.durationUs
            else -> C.TIME_UNSET
        }
        val newStartUs = mapper.mapStartMs(startMs) * 1_000L
        val newDurationUs = if (endUs == C.TIME_UNSET) {
            C.TIME_UNSET
        } else {
            (mapper.mapEndMs(endUs / 1_000L) * 1_000L - newStartUs).coerceAtLeast(1L)
        }
        CuesWithTiming(group.cues, newStartUs, newDurationUs)
    }.sortedBy { it.startTimeUs }
}
