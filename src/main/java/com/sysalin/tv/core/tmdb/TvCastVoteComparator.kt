package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbPersonCreditCast

import kotlin.comparisons.compareValues

// Highest vote average first; a missing vote average counts as 0.
internal class TvCastVoteComparator : Comparator<TmdbPersonCreditCast> {
    override fun compare(left: TmdbPersonCreditCast, right: TmdbPersonCreditCast): Int {
        // Arguments are swapped so higher vote averages sort first; equal values return 0.
        return compareValues(right.voteAverage ?: 0.0, left.voteAverage ?: 0.0)
    }
}
