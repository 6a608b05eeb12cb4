/*
 * Fetches a person's combined credits in English when the flag allows, and returns null otherwise.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse

internal suspend fun fetchEnglishCredits(
    service: TmdbMetadataService,
    personId: Int,
    shouldFetchEnglishCredits: Boolean
): TmdbPersonCreditsResponse? {
    if (!shouldFetchEnglishCredits) return null
    // Any exception thrown by the request becomes null instead of reaching the caller.
    return runCatching {
        service.tmdbApi.getPersonCombinedCredits(
            personId = personId,
            apiKey = TMDB_API_KEY,
            language = "en"
        ).body()
    }.getOrNull()
}
