/*
 * Sorts entries by listedAt in reverse by swapping the arguments; a null listedAt sorts after
 * non-null ones.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.LibraryEntry

import kotlin.comparisons.compareValues

/** Newest-listed first. */
class ListedAtDescendingComparator<T : LibraryEntry> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(b.listedAt, a.listedAt)
}
