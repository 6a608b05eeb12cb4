package com.sysalin.tv.ui.screens.player.autosync

import kotlin.math.abs

/**
 * Worst alignment shift (ms) at the retimed subtitle's first and last anchor
 * points, or the absolute intercept when there are no cues. Lower is a more
 * globally consistent fit.
 */
fun AutoSyncTimelineRetimeResult.maxAlignmentShiftMs(): Double {
    // Without cues, the intercept alone is the shift.
    val first = cues.firstOrNull() ?: return abs(alignmentInterceptMs)
    return maxOf(
        shiftAt(first.originalStartTimeMs),
        shiftAt(cues.last().originalStartTimeMs),
    )
}

private fun AutoSyncTimelineRetimeResult.shiftAt(originalStartTimeMs: Long): Double {
    // The transform maps t to scale * t + intercept, so the shift is that minus t. For example,
    // scale 1.001 and intercept -200 at t = 600000 give a shift of 400 ms.
    val actualMs = alignmentInterceptMs + (alignmentScale - 1.0) * originalStartTimeMs
    return abs(actualMs)
}

// Two transforms whose predictions differ by at most this, at the first and
// last anchor alike, are treated as the same timeline.
private const val TRANSFORM_DISAGREEMENT_MS = 300.0

/**
 * When the transforms of [candidate] and [current] disagree by more than
 * [TRANSFORM_DISAGREEMENT_MS], tells whether [candidate] is the tighter fit:
 * true when its median group residual is smaller, false when larger. Null when
 * the transforms agree, the residuals are equal, the candidate has no cues, or
 * either fit is not confident.
 */
fun preferTighterFitOnDisagreement(
    candidate: AutoSyncTimelineRetimeResult,
    current: AutoSyncTimelineRetimeResult,
): Boolean? {
    if (!candidate.confident || !current.confident) return null
    // An empty candidate returns here before cues.last() could throw.
    val firstStart = candidate.cues.firstOrNull()?.originalStartTimeMs ?: return null
    val lastStart = candidate.cues.last().originalStartTimeMs
    val maxGap = maxOf(
        gapAt(candidate, current, firstStart),
        gapAt(candidate, current, lastStart),
    )
    // A gap of exactly 300 ms still counts as agreement.
    if (maxGap <= TRANSFORM_DISAGREEMENT_MS) return null
    if (candidate.medianGroupResidualMs == current.medianGroupResidualMs) return null
    return candidate.medianGroupResidualMs < current.medianGroupResidualMs
}

// Absolute difference between the two transforms' shifts at the given source time.
private fun gapAt(
    candidate: AutoSyncTimelineRetimeResult,
    current: AutoSyncTimelineRetimeResult,
    originalStartTimeMs: Long,
): Double {
    // Both transforms are evaluated at the candidate's anchors, not the current fit's, so the gap
    // is measured over the candidate's cue span.
    val scaleTerm = (candidate.alignmentScale - current.alignmentScale) * originalStartTimeMs
    return abs(candidate.alignmentInterceptMs + scaleTerm - current.alignmentInterceptMs)
}
