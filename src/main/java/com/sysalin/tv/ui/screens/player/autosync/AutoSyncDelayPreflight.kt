package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.SubtitleSyncCue

/**
 * A quick look before the full fits: the offset of a subtitle against each reference and how much
 * of its activity then overlaps that reference. The reference it overlaps best is the champion,
 * whose pair is fitted first.
 */
object AutoSyncDelayPreflight {

    class Result(
        val championKey: String?,
        val offsetMs: Long?,
        val overlapRatio: Double,
    )

    fun evaluate(
        referenceTracks: List<ReferenceTrack>,
        target: List<SubtitleSyncCue>,
        referenceActivityCache: Map<String, AutoSyncTimelineRetimer.PreparedActivity>,
        targetActivity: AutoSyncTimelineRetimer.PreparedActivity,
        checkCancelled: () -> Unit,
    ): Result {
        var best = Result(null, null, 0.0)
        if (target.isEmpty() || targetActivity.activeMs <= 0L) return best
        for (track in referenceTracks) {
            checkCancelled()
            val reference = referenceActivityCache[track.key] ?: AutoSyncTimelineRetimer.prepareActivity(track.cues)
            if (reference.activeMs <= 0L) continue
            val offset = AutoSyncTimelineRetimer.estimateOffsetMs(targetActivity, reference, checkCancelled) ?: continue
            val ratio = targetActivity.overlapMs(reference, offset).toDouble() /
                minOf(targetActivity.activeMs, reference.activeMs)
            if (ratio > best.overlapRatio) best = Result(track.key, offset, ratio)
        }
        return best
    }
}
