/*
 * Fetches cast and crew in the requested language, returning the movie credits response unchanged
 * for non-TV types.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbCreditsResponse

internal suspend fun fetchCredits(
    tmdbType: String,
    service: TmdbMetadataService,
    numericId: Int,
    normalizedLanguage: String
): TmdbCreditsResponse? = if (tmdbType == "tv") {
    val aggregateCredits = service.tmdbApi.getTvAggregateCredits(numericId, TMDB_API_KEY, normalizedLanguage).body()
    // TV aggregate credits are converted by the service into the same response type movies use; a
    // null body stays null.
    aggregateCredits?.let { service.mapAggregateCreditsToStandard(it) }
} else {
    service.tmdbApi.getMovieCredits(numericId, TMDB_API_KEY, normalizedLanguage).body()
}
