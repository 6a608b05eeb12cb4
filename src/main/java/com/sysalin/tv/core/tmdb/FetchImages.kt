/*
 * Fetches a title's images from the TV or movie endpoint, passing includeImageLanguage with the
 * request and returning null when there is no body.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbImagesResponse

private suspend fun fetchImages(
    tmdbType: String,
    service: TmdbMetadataService,
    numericId: Int,
    includeImageLanguage: String
): TmdbImagesResponse? = if (tmdbType == "tv") {
    service.tmdbApi.getTvImages(numericId, TMDB_API_KEY, includeImageLanguage).body()
} else {
    service.tmdbApi.getMovieImages(numericId, TMDB_API_KEY, includeImageLanguage).body()
}
