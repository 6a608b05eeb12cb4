/*
 * Orders previews by release-info string in descending lexicographic order; a null value becomes
 * empty, so it sorts last.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.domain.model.MetaPreview

private class ReleaseInfoDescendingComparator : Comparator<MetaPreview> {
    override fun compare(o1: MetaPreview, o2: MetaPreview): Int {
        return compareValues(o2.releaseInfo.orEmpty(), o1.releaseInfo.orEmpty())
    }
}
