/*
 * Uses the wrapped comparator first and only on a tie falls back to IMDb rating, highest first,
 * with a missing rating counted as -1.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.MetaPreview

private class ThenImdbRatingDescendingComparator(
    private val thenByDescending: Comparator<MetaPreview>
) : Comparator<MetaPreview> {
    override fun compare(o1: MetaPreview, o2: MetaPreview): Int {
        val result = thenByDescending.compare(o1, o2)
        if (result != 0) return result
        return compareValues(o2.imdbRating ?: -1f, o1.imdbRating ?: -1f)
    }
}
