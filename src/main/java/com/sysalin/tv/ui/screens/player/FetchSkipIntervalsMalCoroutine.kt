package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.repository.SkipInterval

/**
 * Fetches skip intervals for a MyAnimeList episode from the skip intro repository.
 */
internal suspend fun PlayerRuntimeController.fetchSkipIntervalsMalCoroutine(malId: String, malEpisode: Int, imdbId: String?, season: Int?, episode: Int?): List<SkipInterval> = skipIntroRepository.getSkipIntervalsForMal(malId, malEpisode, imdbId = imdbId, imdbSeason = season, imdbEpisode = episode)
