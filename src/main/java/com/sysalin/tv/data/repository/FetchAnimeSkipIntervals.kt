/*
 * Skips the lookup without an AniList id; otherwise calls fetchFromAnimeSkip with null as third
 * argument.
 */
package com.sysalin.tv.data.repository

internal suspend fun SkipIntroRepository.fetchAnimeSkipIntervals(
    anilistId: String?,
    animeEpisode: Int,
): List<SkipInterval> {
    if (anilistId == null) return emptyList()
    return fetchFromAnimeSkip(anilistId, animeEpisode, null)
}
