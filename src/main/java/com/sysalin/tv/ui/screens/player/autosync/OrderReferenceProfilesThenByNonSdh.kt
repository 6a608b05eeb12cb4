/*
 * Tie-breaker comparator where the wrapped comparator decides first, then ReferenceProfile items
 * with a non-SDH track sort ahead.
 */
package com.sysalin.tv.ui.screens.player.autosync

class OrderReferenceProfilesThenByNonSdh<T>(private val thenBy: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val previous = thenBy.compare(a, b)
        if (previous != 0) {
            return previous
        }
        // SDH maps to 1 and non-SDH to 0, so ascending order puts non-SDH first; a
        // non-ReferenceProfile item throws ClassCastException.
        return compareValues(
            if (AutomaticSubtitleSync.isSdhReferenceTrack((a as AutomaticSubtitleSync.ReferenceProfile).track)) 1 else 0,
            if (AutomaticSubtitleSync.isSdhReferenceTrack((b as AutomaticSubtitleSync.ReferenceProfile).track)) 1 else 0,
        )
    }
}
