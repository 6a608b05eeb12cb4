/*
 * Uses the wrapped comparator first and only on a tie falls back to release-info text in
 * descending lexicographic order, with null treated as empty.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.MetaPreview

private class ThenReleaseInfoDescendingComparator(
    private val thenByDescending: Comparator<MetaPreview>
) : Comparator<MetaPreview> {
    override fun compare(o1: MetaPreview, o2: MetaPreview): Int {
        val result = thenByDescending.compare(o1, o2)
        if (result != 0) return result
        return compareValues(o2.releaseInfo.orEmpty(), o1.releaseInfo.orEmpty())
    }
}
