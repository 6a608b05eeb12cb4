/*
 * Orders previews by IMDb rating, highest first; a missing rating counts as -1, so it sorts below
 * any non-negative rating.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.MetaPreview

private class ImdbRatingDescendingComparator : Comparator<MetaPreview> {
    override fun compare(o1: MetaPreview, o2: MetaPreview): Int {
        return compareValues(o2.imdbRating ?: -1f, o1.imdbRating ?: -1f)
    }
}
