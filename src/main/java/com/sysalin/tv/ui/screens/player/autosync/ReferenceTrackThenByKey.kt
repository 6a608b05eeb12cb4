/*
 * Tie-breaker comparator that orders ReferenceTrack items by ascending key once the wrapped
 * comparator reports a tie.
 */
package com.sysalin.tv.ui.screens.player.autosync

class ReferenceTrackThenByKey<T>(private val thenBy: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val previous = thenBy.compare(a, b)
        if (previous != 0) {
            return previous
        }
        // Non-ReferenceTrack items throw ClassCastException here.
        return compareValues((a as ReferenceTrack).key, (b as ReferenceTrack).key)
    }
}
