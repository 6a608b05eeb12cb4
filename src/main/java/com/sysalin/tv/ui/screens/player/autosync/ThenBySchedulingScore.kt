/*
 * Adds a tie-breaker to an existing hypothesis comparator, ordering ties by each hypothesis's
 * scheduling score.
 */
package com.sysalin.tv.ui.screens.player.autosync

internal class ThenBySchedulingScore(
    private val previous: Comparator<AutomaticSubtitleSync.PairHypothesis>,
) : Comparator<AutomaticSubtitleSync.PairHypothesis> {
    override fun compare(
        left: AutomaticSubtitleSync.PairHypothesis,
        right: AutomaticSubtitleSync.PairHypothesis,
    ): Int {
        // A nonzero result from previous wins. On a tie, compareValues puts the lower scheduling
        // score first.
        return previous.compare(left, right).takeIf { it != 0 } ?: compareValues(
            left.schedulingScore,
            right.schedulingScore,
        )
    }
}
