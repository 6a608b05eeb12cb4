/*
 * Orders watch progress newest first by swapping the arguments to compareValues on lastWatched.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

private class HydrateMetadataComparator : Comparator<WatchProgress> {
    override fun compare(a: WatchProgress, b: WatchProgress): Int {
        return compareValues(b.lastWatched, a.lastWatched)
    }
}
