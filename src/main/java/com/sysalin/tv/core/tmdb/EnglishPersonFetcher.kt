/*
 * Fetches a person's details in English when the flag allows, and returns null when the flag is
 * off or the request throws.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbPersonResponse

internal suspend fun fetchEnglishPerson(
    service: TmdbMetadataService,
    personId: Int,
    shouldFetchEnglishPerson: Boolean
): TmdbPersonResponse? {
    if (!shouldFetchEnglishPerson) return null
    // Exceptions are turned into null rather than propagated.
    return runCatching {
        service.tmdbApi.getPersonDetails(
            personId = personId,
            apiKey = TMDB_API_KEY,
            language = "en"
        ).body()
    }.getOrNull()
}
