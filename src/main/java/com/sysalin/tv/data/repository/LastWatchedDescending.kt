/*
 * Sorts watch progress newest first by comparing lastWatched with the arguments swapped.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

class LastWatchedDescending<T : WatchProgress> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(b.lastWatched, a.lastWatched)
}
