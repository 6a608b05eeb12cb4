/*
 * Wraps a base comparator whose nonzero result always wins; only on a tie are both elements cast
 * to LibraryEntry, so tied elements must be entries.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.LibraryEntry

import kotlin.comparisons.compareValues

class WatchlistThenByListedAtDescending<T>(
    private val comparator: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val base = comparator.compare(a, b)
        if (base != 0) return base
        // Ties are broken by newest-listed first.
        return compareValues((b as LibraryEntry).listedAt, (a as LibraryEntry).listedAt)
    }
}
