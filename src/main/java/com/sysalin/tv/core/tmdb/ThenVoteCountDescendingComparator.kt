package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbRecommendationResult

internal class ThenVoteCountDescendingComparator(
    private val baseComparator: java.util.Comparator<TmdbRecommendationResult>
) : java.util.Comparator<TmdbRecommendationResult> {
    override fun compare(lhs: TmdbRecommendationResult, rhs: TmdbRecommendationResult): Int {
        // The wrapped ordering wins; vote count only breaks its ties, highest first, with a
        // missing count treated as 0.
        val baseComparison = baseComparator.compare(lhs, rhs)
        if (baseComparison != 0) return baseComparison
        return compareValues(rhs.voteCount ?: 0, lhs.voteCount ?: 0)
    }
}
