/*
 * Runs the English person fetch and the English credits fetch concurrently, each gated by its own
 * flag, and returns both as a pair.
 */
package com.sysalin.tv.core.tmdb

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun loadEnglishPersonDetail(
    service: TmdbMetadataService,
    personId: Int,
    shouldFetchEnglishPerson: Boolean,
    shouldFetchEnglishCredits: Boolean
) = coroutineScope {
    val personDeferred = async { fetchEnglishPerson(service, personId, shouldFetchEnglishPerson) }
    val creditsDeferred = async { fetchEnglishCredits(service, personId, shouldFetchEnglishCredits) }
    // The pair holds the person first and the credits second; either side is null when its flag is
    // false or its request failed.
    personDeferred.await() to creditsDeferred.await()
}
