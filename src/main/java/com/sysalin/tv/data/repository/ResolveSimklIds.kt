/*
 * Forwards the IMDb id, season and episode to simklResolver and returns its possibly null result.
 */
package com.sysalin.tv.data.repository

internal suspend fun SkipIntroRepository.resolveSimklIds(
    imdbId: String,
    season: Int,
    episode: Int,
): SimklIdResolver.ResolvedIds? {
    return simklResolver.resolveIdsForImdbEpisode(imdbId, season, episode)
}
