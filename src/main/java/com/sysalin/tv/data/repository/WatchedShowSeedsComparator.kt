/*
 * Orders watch progress by lastWatched descending, so the most recent entry sorts first.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

internal class WatchedShowSeedsComparator : Comparator<WatchProgress> {
    override fun compare(a: WatchProgress, b: WatchProgress): Int {
        return compareValues(b.lastWatched, a.lastWatched)
    }
}
