package com.sysalin.tv.ui.screens.player.autosync

import kotlin.math.roundToLong

/**
 * Maps source subtitle times onto the fitted timeline. Between two cue anchors a time is
 * interpolated linearly; before the first or after the last anchor it follows the fit's scale from
 * the nearest anchor. Without anchors the plain transform is used. Results never go below 0.
 */
internal class AutoSyncTimelineTimeMapper(private val timeline: AutoSyncTimelineRetimeResult) {

    private val startAnchors: List<Pair<Long, Long>> = anchors { it.originalStartTimeMs to it.startTimeMs }
    private val endAnchors: List<Pair<Long, Long>> = anchors { it.originalEndTimeMs to it.endTimeMs }

    fun mapStartMs(originalMs: Long): Long = map(originalMs, startAnchors)

    fun mapEndMs(originalMs: Long): Long = map(originalMs, endAnchors)

    // Sorted by source time, one anchor per source time (the first one wins).
    private fun anchors(select: (AutoSyncTimelineRetimeResult.Cue) -> Pair<Long, Long>): List<Pair<Long, Long>> =
        timeline.cues.map(select).sortedBy { it.first }.distinctBy { it.first }

    private fun map(originalMs: Long, anchors: List<Pair<Long, Long>>): Long {
        val mapped = when {
            anchors.isEmpty() ->
                timeline.alignmentScale * originalMs + timeline.alignmentInterceptMs
            originalMs <= anchors.first().first -> extrapolate(anchors.first(), originalMs)
            originalMs >= anchors.last().first -> extrapolate(anchors.last(), originalMs)
            else -> {
                // First anchor strictly after the time; the one before it is at or before it.
                val upper = anchors.indexOfFirst { it.first > originalMs }
                val (fromSource, fromTarget) = anchors[upper - 1]
                val (toSource, toTarget) = anchors[upper]
                val fraction = (originalMs - fromSource).toDouble() / (toSource - fromSource).toDouble()
                fromTarget + fraction * (toTarget - fromTarget)
            }
        }
        return mapped.roundToLong().coerceAtLeast(0L)
    }

    private fun extrapolate(anchor: Pair<Long, Long>, originalMs: Long): Double =
        anchor.second + (originalMs - anchor.first) * timeline.alignmentScale
}
