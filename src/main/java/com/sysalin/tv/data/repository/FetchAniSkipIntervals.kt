/*
 * Returns no intervals when the MAL id is missing; otherwise delegates to fetchFromAniSkip.
 */
package com.sysalin.tv.data.repository

internal suspend fun SkipIntroRepository.fetchAniSkipIntervals(
    malId: String?,
    animeEpisode: Int,
): List<SkipInterval> {
    if (malId == null) return emptyList()
    return fetchFromAniSkip(malId, animeEpisode)
}
