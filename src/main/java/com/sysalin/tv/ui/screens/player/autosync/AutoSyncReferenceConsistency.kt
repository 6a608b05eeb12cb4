package com.sysalin.tv.ui.screens.player.autosync

import kotlin.math.abs

/**
 * Embedded subtitle tracks of one file normally share its timeline. A track that sits apart from
 * most of the others (another cut, a track muxed with a delay) would mislead the fit, so it is
 * left out of the references.
 */
object AutoSyncReferenceConsistency {

    private const val MIN_REFERENCES = 3
    private const val AGREEMENT_MS = 1_000L

    class Reference(
        val key: String,
        val activity: AutoSyncTimelineRetimer.PreparedActivity,
        val rawCueCount: Int,
    )

    /**
     * Keys of the references whose best offset against more than half of the others is beyond a
     * second. With fewer than three references there is no majority to compare with: none.
     */
    fun findOutliers(references: List<Reference>, checkCancelled: () -> Unit): Set<String> {
        if (references.size < MIN_REFERENCES) return emptySet()
        return references.filter { reference ->
            val others = references.filter { it !== reference && it.rawCueCount > 0 }
            val disagreeing = others.count { other ->
                checkCancelled()
                val offset = AutoSyncTimelineRetimer.estimateOffsetMs(reference.activity, other.activity, checkCancelled)
                offset == null || abs(offset) > AGREEMENT_MS
            }
            disagreeing * 2 > others.size
        }.mapTo(LinkedHashSet()) { it.key }
    }
}
