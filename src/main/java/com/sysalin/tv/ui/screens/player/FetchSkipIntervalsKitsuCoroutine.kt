package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.repository.SkipInterval

/**
 * Fetches skip intervals for a Kitsu episode from the skip intro repository.
 */
internal suspend fun PlayerRuntimeController.fetchSkipIntervalsKitsuCoroutine(kitsuId: String, kitsuEpisode: Int, imdbId: String?, season: Int?, episode: Int?): List<SkipInterval> = skipIntroRepository.getSkipIntervalsForKitsu(kitsuId, kitsuEpisode, imdbId = imdbId, season = season, episode = episode)
