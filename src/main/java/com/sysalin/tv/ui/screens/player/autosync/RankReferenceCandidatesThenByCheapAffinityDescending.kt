/*
 * Tie-breaker comparator where the wrapped comparator decides first, then RankedReferenceCandidate
 * items order by cheapAffinity, highest first.
 */
package com.sysalin.tv.ui.screens.player.autosync

class RankReferenceCandidatesThenByCheapAffinityDescending<T>(
    private val thenByDescending: Comparator<T>,
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // A nonzero result from the earlier stage is returned unchanged, so cheapAffinity only
        // breaks its ties.
        val previous = thenByDescending.compare(a, b)
        if (previous != 0) {
            return previous
        }
        // Swapped arguments give descending order.
        return compareValues(
            (b as AutomaticSubtitleSync.RankedReferenceCandidate).cheapAffinity,
            (a as AutomaticSubtitleSync.RankedReferenceCandidate).cheapAffinity,
        )
    }
}
