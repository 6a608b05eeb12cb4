/*
 * Returns no intervals when introDbConfigured is false; otherwise delegates to fetchFromIntroDb.
 */
package com.sysalin.tv.data.repository

internal suspend fun SkipIntroRepository.fetchIntroDbIntervals(
    imdbId: String,
    season: Int,
    episode: Int,
): List<SkipInterval> {
    if (!introDbConfigured) return emptyList()
    return fetchFromIntroDb(imdbId, season, episode)
}
