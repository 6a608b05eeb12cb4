/*
 * Searches TMDB keywords and returns an id-to-name map, or an empty map for a blank query.
 */
package com.sysalin.tv.core.tmdb

internal suspend fun TmdbCollectionSourceResolver.searchKeywords(query: String): Map<Int, String> {
    if (query.isBlank()) return emptyMap()
    return tmdbApi.searchKeywords(
        apiKey = "",
        query = query.trim()
    )
        .body()
        ?.results
        .orEmpty()
        .mapNotNull { result -> result.name?.takeIf(String::isNotBlank)?.let { result.id to it } }
        .toMap()
}
