/*
 * Orders collection parts by release date string, ascending; a null or blank date is treated as
 * 9999, so undated parts sort after dated ones.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbCollectionPart

class ReleaseDateComparator : Comparator<TmdbCollectionPart> {
    override fun compare(a: TmdbCollectionPart, b: TmdbCollectionPart): Int {
        val dateA = a.releaseDate?.takeIf { it.isNotBlank() } ?: "9999"
        val dateB = b.releaseDate?.takeIf { it.isNotBlank() } ?: "9999"
        return compareValues(dateA, dateB)
    }
}
