/*
 * Adds a tie-break to a base comparator that orders pair hypotheses by their ranked reference
 * track's key, in natural ascending order, when base returns zero.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync.PairHypothesis
import kotlin.comparisons.compareValues

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal class ThenByTrackKey<T>(
    private val base: Comparator<in T>
) : Comparator<T> {
    /**
     * The unchecked cast executes only on ties.
     */
    override fun compare(a: T, b: T): Int = base.compare(a, b).let { result ->
        if (result != 0) result else compareValues(
            (a as PairHypothesis).rankedReference.track.key,
            (b as PairHypothesis).rankedReference.track.key
        )
    }
}
