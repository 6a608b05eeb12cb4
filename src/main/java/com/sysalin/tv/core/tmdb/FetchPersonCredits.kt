/*
 * Requests one person's combined credits in the given language and returns the parsed body, which
 * is null when the request did not succeed.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse

internal suspend fun fetchPersonCredits(
    service: TmdbMetadataService,
    personId: Int,
    normalizedLanguage: String
): TmdbPersonCreditsResponse? {
    return service.tmdbApi.getPersonCombinedCredits(
        personId = personId,
        apiKey = TMDB_API_KEY,
        language = normalizedLanguage
    ).body()
}
