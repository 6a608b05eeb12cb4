package com.sysalin.tv.ui.screens.player.autosync

/**
 * A fitted timeline for one subtitle: every cue with its source start and the start it was moved
 * to, and the linear transform (t -> alignmentScale * t + alignmentInterceptMs) that the fit found.
 * [medianGroupResidualMs] is the median distance left between the retimed cue groups and the
 * reference; [confident] tells whether the fit is good enough to apply.
 */
data class AutoSyncTimelineRetimeResult(
    val cues: List<Cue>,
    val alignmentScale: Double,
    val alignmentInterceptMs: Double,
    val medianGroupResidualMs: Double,
    val confident: Boolean,
) {
    /** One cue: its start/end in the source file and the start/end on the reference timeline. */
    data class Cue(
        val originalStartTimeMs: Long,
        val originalEndTimeMs: Long,
        val startTimeMs: Long,
        val endTimeMs: Long,
    )
}
