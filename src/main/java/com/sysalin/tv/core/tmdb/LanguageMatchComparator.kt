/*
 * Orders TMDB recommendation results so that those whose original language matches the given code
 * sort first; it can serve as the base ordering for a tie-breaking comparator.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbRecommendationResult

internal class LanguageMatchComparator(
    private val languageCode: String,
) : java.util.Comparator<TmdbRecommendationResult> {
    override fun compare(lhs: TmdbRecommendationResult, rhs: TmdbRecommendationResult): Int {
        val recommendationLanguageMatch = rhs.originalLanguage.equals(languageCode, ignoreCase = true)
        val baseLanguageMatch = lhs.originalLanguage.equals(languageCode, ignoreCase = true)
        // Booleans order false before true, so swapping the arguments puts matches first: rhs
        // matching and lhs not gives a positive result, placing lhs after rhs.
        return compareValues(recommendationLanguageMatch, baseLanguageMatch)
    }
}
