/*
 * Looks up an age rating, reading TV content ratings when tmdbType is "tv" and movie release dates
 * for any other type, then passing the results to the matching selector.
 */
package com.sysalin.tv.core.tmdb

internal suspend fun fetchAgeRating(
    tmdbType: String,
    service: TmdbMetadataService,
    numericId: Int,
    normalizedLanguage: String
): String? {
    return if (tmdbType == "tv") {
        val tvRatings = service.tmdbApi.getTvContentRatings(numericId, TMDB_API_KEY).body()
        // A null body or null results list becomes an empty list, so the selector always receives
        // a list.
        selectTvAgeRating(tvRatings?.results.orEmpty(), normalizedLanguage)
    } else {
        val movieReleaseDates = service.tmdbApi.getMovieReleaseDates(numericId, TMDB_API_KEY).body()
        selectMovieAgeRating(movieReleaseDates?.results.orEmpty(), normalizedLanguage)
    }
}
