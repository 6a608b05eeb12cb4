package com.sysalin.tv.ui.screens.player.autosync

// Orders hypotheses whose family has exactly one completed usable attempt after the others.
internal class CompletedUsableAttemptsComparator : Comparator<AutomaticSubtitleSync.PairHypothesis> {
    override fun compare(
        left: AutomaticSubtitleSync.PairHypothesis,
        right: AutomaticSubtitleSync.PairHypothesis,
    ): Int {
        // "1 until 2" matches only a count of 1, so zero attempts and two or more both score 0.
        val leftUsableWarmStart = if (left.family.completedUsableAttempts in 1 until 2) 1 else 0
        val rightUsableWarmStart = if (right.family.completedUsableAttempts in 1 until 2) 1 else 0
        // Ascending order places score 0 before score 1.
        return compareValues(leftUsableWarmStart, rightUsableWarmStart)
    }
}
