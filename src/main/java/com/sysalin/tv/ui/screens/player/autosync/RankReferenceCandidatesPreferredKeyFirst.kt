/*
 * Leading comparator that puts the RankedReferenceCandidate whose track.key equals
 * preferredReferenceKey ahead of every other candidate.
 */
package com.sysalin.tv.ui.screens.player.autosync

class RankReferenceCandidatesPreferredKeyFirst<T>(
    private val preferredReferenceKey: String,
) : Comparator<T> {
    /**
     * Returns 0 when both or neither match, so later chained stages must separate those
     * candidates.
     */
    override fun compare(a: T, b: T): Int {
        // Swapped arguments give descending order.
        return compareValues(
            if ((b as AutomaticSubtitleSync.RankedReferenceCandidate).track.key == preferredReferenceKey) 1 else 0,
            if ((a as AutomaticSubtitleSync.RankedReferenceCandidate).track.key == preferredReferenceKey) 1 else 0,
        )
    }
}
