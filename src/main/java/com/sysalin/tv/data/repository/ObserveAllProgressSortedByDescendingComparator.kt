/*
 * Orders watch progress items by lastWatched, with the newest first.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

internal class ObserveAllProgressSortedByDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // The arguments are swapped, so larger timestamps sort first; any element that is not a
        // WatchProgress makes the cast throw.
        return compareLastWatched(
            (b as WatchProgress).lastWatched,
            (a as WatchProgress).lastWatched
        )
    }

    companion object {
        private fun compareLastWatched(lastWatched1: Long, lastWatched2: Long): Int {
            return lastWatched1.compareTo(lastWatched2)
        }
    }
}
