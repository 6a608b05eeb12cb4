/*
 * Adds a tie-breaker to an existing hypothesis comparator, ordering ties by the ranked reference's
 * cheap affinity.
 */
package com.sysalin.tv.ui.screens.player.autosync

internal class ThenByCheapAffinity(
    private val previous: Comparator<AutomaticSubtitleSync.PairHypothesis>,
) : Comparator<AutomaticSubtitleSync.PairHypothesis> {
    override fun compare(
        left: AutomaticSubtitleSync.PairHypothesis,
        right: AutomaticSubtitleSync.PairHypothesis,
    ): Int {
        // Any nonzero result from previous decides the order. Only on 0 is affinity compared, with
        // the lower value first.
        return previous.compare(left, right).takeIf { it != 0 } ?: compareValues(
            left.rankedReference.cheapAffinity,
            right.rankedReference.cheapAffinity,
        )
    }
}
