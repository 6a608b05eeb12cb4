/*
 * Extends a base comparator with an ascending tie-break on the ranked reference's suitability. A
 * nonzero base result is kept unchanged.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync.PairHypothesis
import kotlin.comparisons.compareValues

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal class ThenByRankedReferenceSuitability<T>(
    private val base: Comparator<in T>
) : Comparator<T> {
    /**
     * The cast runs only when base reports a tie, so an element that is not a PairHypothesis fails
     * only in that case.
     */
    override fun compare(a: T, b: T): Int = base.compare(a, b).let { result ->
        if (result != 0) result else compareValues(
            (a as PairHypothesis).rankedReference.suitability,
            (b as PairHypothesis).rankedReference.suitability
        )
    }
}
