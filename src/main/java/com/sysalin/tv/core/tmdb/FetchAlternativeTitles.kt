/*
 * Collects a title's alternative names from the TV or movie endpoint, keeping only trimmed,
 * non-blank entries.
 */
package com.sysalin.tv.core.tmdb

private suspend fun fetchAlternativeTitles(
    tmdbType: String,
    service: TmdbMetadataService,
    numericId: Int
): List<String> {
    // Any exception thrown during the call or the mapping yields an empty list instead of
    // propagating.
    return runCatching {
        // movieTitles is read first and tvTitles only when it is null; for example "  Alt  "
        // becomes "Alt" and "   " is dropped.
        val response = service.tmdbApi.let { api ->
            if (tmdbType == "tv") {
                api.getTvAlternativeTitles(numericId, TMDB_API_KEY).body()
            } else {
                api.getMovieAlternativeTitles(numericId, TMDB_API_KEY).body()
            }
        }
        (response?.movieTitles ?: response?.tvTitles)
            .orEmpty()
            .mapNotNull { it.title?.trim()?.takeIf(String::isNotBlank) }
    }.getOrDefault(emptyList())
}
