package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

/**
 * One episode's progress as a tracking provider shows it: its episode entry, else the entry of that
 * episode among the provider's progress items; null when it has neither.
 */
internal fun resolveProviderEpisodeProgress(
    contentId: String,
    season: Int,
    episode: Int,
    episodeProgress: Map<Pair<Int, Int>, WatchProgress>,
    allProgress: List<WatchProgress>,
): WatchProgress? =
    episodeProgress[season to episode]
        ?: allProgress.firstOrNull { it.contentId == contentId && it.season == season && it.episode == episode }
