/*
 * Sorts videos by the number that TmdbMetadataService.typePriority gives their type, with smaller
 * numbers first.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbVideoResult

import kotlin.comparisons.compareValues

internal class TrailerTypeComparator : Comparator<TmdbVideoResult> {
    override fun compare(left: TmdbVideoResult, right: TmdbVideoResult): Int {
        // Equal priorities return 0, so a wrapping comparator such as TrailerOfficialComparator
        // can break the tie.
        return compareValues(
            TmdbMetadataService.typePriority(left.type),
            TmdbMetadataService.typePriority(right.type)
        )
    }
}
