/*
 * Fetches IntroDB intervals for an IMDB id with its season and episode numbers.
 */
package com.sysalin.tv.data.repository

internal suspend fun SkipIntroRepository.fetchFromIntroDbFromKitsuDeferred(
    resolvedImdbId: String,
    introDbSeason: Int,
    introDbEpisode: Int
): List<SkipInterval> {
    // Returns an empty list without querying when IntroDB is not configured.
    if (!introDbConfigured) return emptyList()
    return fetchFromIntroDb(resolvedImdbId, introDbSeason, introDbEpisode)
}
