/*
 * Fetches localized details for a title, using the TV endpoint only for tmdbType "tv" and the
 * movie endpoint otherwise, returning null when there is no body.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbDetailsResponse

private suspend fun fetchDetails(
    tmdbType: String,
    service: TmdbMetadataService,
    numericId: Int,
    normalizedLanguage: String
): TmdbDetailsResponse? = if (tmdbType == "tv") {
    service.tmdbApi.getTvDetails(numericId, TMDB_API_KEY, normalizedLanguage).body()
} else {
    service.tmdbApi.getMovieDetails(numericId, TMDB_API_KEY, normalizedLanguage).body()
}
