/*
 * Fetches the skip intervals for one episode, keyed by IMDb id, season and episode number, by
 * passing the call straight to the controller's skip-intro repository.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.repository.SkipInterval

internal suspend fun FetchSkipIntervals(
    controller: PlayerRuntimeController,
    imdbId: String,
    season: Int,
    episodeNum: Int
): List<SkipInterval> {
    return controller.skipIntroRepository.getSkipIntervals(
        imdbId,
        season,
        episodeNum
    )
}
