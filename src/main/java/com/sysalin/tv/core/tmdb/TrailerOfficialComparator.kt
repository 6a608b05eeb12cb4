package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbVideoResult

import kotlin.comparisons.compareValues

// Falls back to putting official videos first when the base comparator ties.
internal class TrailerOfficialComparator(
    private val baseComparator: Comparator<TmdbVideoResult>
) : Comparator<TmdbVideoResult> {
    override fun compare(left: TmdbVideoResult, right: TmdbVideoResult): Int {
        val baseCompare = baseComparator.compare(left, right)
        if (baseCompare != 0) return baseCompare
        // Swapped order puts official before unofficial, since true sorts after false; a null
        // official counts as unofficial.
        return compareValues(right.official == true, left.official == true)
    }
}
