package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.data.repository.SkipInterval

/**
 * Fetches skip intervals for a movie from the skip intro repository.
 */
internal suspend fun PlayerRuntimeController.fetchSkipIntervalsMovieCoroutine(id: String, effectiveId: String): List<SkipInterval> = skipIntroRepository.getMovieSkipIntervals(id, effectiveId)
