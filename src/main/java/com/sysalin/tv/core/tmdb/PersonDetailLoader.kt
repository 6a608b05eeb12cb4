/*
 * Fetches a person's details and combined credits concurrently in the given language, and returns
 * them as a pair with the person first.
 */
package com.sysalin.tv.core.tmdb

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun loadPersonDetail(
    service: TmdbMetadataService,
    personId: Int,
    normalizedLanguage: String
) = coroutineScope {
    val personDeferred = async { fetchPersonDetails(service, personId, normalizedLanguage) }
    val creditsDeferred = async { fetchPersonCredits(service, personId, normalizedLanguage) }
    // coroutineScope waits for both results, and if one child throws, it cancels the other and
    // rethrows.
    personDeferred.await() to creditsDeferred.await()
}
