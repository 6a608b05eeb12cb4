/*
 * Tie-breaker comparator that falls back to ascending track.key order for ReferenceProfile items
 * the wrapped comparator ranks equal.
 */
package com.sysalin.tv.ui.screens.player.autosync

class OrderReferenceProfilesThenByTrackKey<T>(private val thenBy: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val previous = thenBy.compare(a, b)
        if (previous != 0) {
            return previous
        }
        // Ascending means key "a" sorts before "b"; identical keys still give 0.
        return compareValues(
            (a as AutomaticSubtitleSync.ReferenceProfile).track.key,
            (b as AutomaticSubtitleSync.ReferenceProfile).track.key,
        )
    }
}
