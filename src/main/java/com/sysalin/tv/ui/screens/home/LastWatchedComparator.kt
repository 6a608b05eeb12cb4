/*
 * Orders watch progress newest first by swapping the operands of compareValues on lastWatched.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.WatchProgress

internal class LastWatchedComparator : Comparator<WatchProgress> {
    override fun compare(a: WatchProgress, b: WatchProgress): Int =
        compareValues(b.lastWatched, a.lastWatched)
}
