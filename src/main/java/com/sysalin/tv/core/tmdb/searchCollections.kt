/*
 * Searches TMDB collections by the trimmed query in the configured language, returning an empty
 * list when the query is blank or the response has no results.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbCollectionSearchResult
import kotlinx.coroutines.flow.first

internal suspend fun TmdbCollectionSourceResolver.searchCollections(query: String): List<TmdbCollectionSearchResult> {
    // A blank query returns before reading settings or making a network call.
    if (query.isBlank()) return emptyList()
    val language = tmdbSettingsDataStore.settings.first().language
    return tmdbApi
        .searchCollections(
            apiKey = "",
            query = query.trim(),
            language = language
        )
        .body()
        ?.results.orEmpty()
}
