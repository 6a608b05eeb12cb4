/*
 * Wraps a base comparator for pair hypotheses. When base returns zero, the hypothesis whose family
 * representative has the larger index comes first.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync.PairHypothesis
import kotlin.comparisons.compareValues

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal class ThenByFamilyRepresentativeIndex<T>(
    private val base: Comparator<in T>
) : Comparator<T> {
    /**
     * Negating reverses the order. For indices 2 and 7, compareValues(-2, -7) is positive, so
     * index 7 sorts first.
     */
    override fun compare(a: T, b: T): Int = base.compare(a, b).let { result ->
        if (result != 0) result else compareValues(
            -(a as PairHypothesis).family.representative.index,
            -(b as PairHypothesis).family.representative.index
        )
    }
}
