/*
 * Fetches IntroDb skip intervals for an IMDb id, season and episode.
 */
package com.sysalin.tv.data.repository

private suspend fun introDbDeferred(
    repository: SkipIntroRepository,
    resolvedImdbId: String,
    introDbSeason: Int,
    introDbEpisode: Int
): List<SkipInterval> {
    // If IntroDb is not configured, returns an empty list and skips the fetch.
    if (!repository.introDbConfigured) return emptyList()
    return repository.fetchFromIntroDb(resolvedImdbId, introDbSeason, introDbEpisode)
}
