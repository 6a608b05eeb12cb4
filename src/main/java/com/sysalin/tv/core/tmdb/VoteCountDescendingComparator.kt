/*
 * Orders previews by vote count, highest first; a missing count is treated as -1, so it sorts
 * last.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.MetaPreview

internal class VoteCountDescendingComparator : Comparator<MetaPreview> {
    override fun compare(o1: MetaPreview, o2: MetaPreview): Int {
        return compareValues(o2.voteCount ?: -1, o1.voteCount ?: -1)
    }
}
