/*
 * Fetches one person's details in the given language and returns the response body, which is null
 * if the request did not succeed.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbPersonResponse

internal suspend fun fetchPersonDetails(
    service: TmdbMetadataService,
    personId: Int,
    normalizedLanguage: String
): TmdbPersonResponse? {
    return service.tmdbApi.getPersonDetails(
        personId = personId,
        apiKey = TMDB_API_KEY,
        language = normalizedLanguage
    ).body()
}
