/*
 * Tie-breaker comparator where the wrapped comparator decides first, then ReferenceProfile items
 * order by rankingScore, highest first.
 */
package com.sysalin.tv.ui.screens.player.autosync

class OrderReferenceProfilesThenByRankingScoreDescending<T>(
    private val thenByDescending: Comparator<T>,
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val previous = thenByDescending.compare(a, b)
        if (previous != 0) {
            // Any nonzero earlier result wins, so rankingScore only separates items the earlier
            // stage sees as equal.
            return previous
        }
        // Swapped arguments give descending order.
        return compareValues(
            (b as AutomaticSubtitleSync.ReferenceProfile).rankingScore,
            (a as AutomaticSubtitleSync.ReferenceProfile).rankingScore,
        )
    }
}
