/*
 * Wraps a base comparator so that ties between pair hypotheses are broken by preflightChampion,
 * ordering non-champions before champions.
 */
package com.sysalin.tv.ui.screens.player.autosync

import com.sysalin.tv.ui.screens.player.autosync.AutomaticSubtitleSync.PairHypothesis
import kotlin.comparisons.compareValues

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal class ThenByPreflightChampion<T>(
    private val base: Comparator<in T>
) : Comparator<T> {
    /**
     * false maps to 0 and true to 1, so a champion compares greater than a non-champion that base
     * found equal.
     */
    override fun compare(a: T, b: T): Int = base.compare(a, b).let { result ->
        if (result != 0) result else compareValues(
            if ((a as PairHypothesis).preflightChampion) 1 else 0,
            if ((b as PairHypothesis).preflightChampion) 1 else 0
        )
    }
}
