/*
 * Searches TMDB companies by the trimmed query without a language setting; a blank query skips the
 * request, and a missing body gives an empty list.
 */
package com.sysalin.tv.core.tmdb

import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult

internal suspend fun TmdbCollectionSourceResolver.searchCompanies(query: String): List<TmdbCompanySearchResult> {
    if (query.isBlank()) return emptyList()
    return tmdbApi
        .searchCompanies(
            apiKey = "",
            query = query.trim()
        )
        .body()
        ?.results.orEmpty()
}
