package com.sysalin.tv.core.player

import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.repository.SkipInterval
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.screens.player.PlayerNextEpisodeRules

internal fun PlayerSettings.shouldSendSkipSegments(): Boolean {
    return externalPlayerSendSkipSegments
}

/**
 * Other players only understand end credits, so movie credits are renamed; all other intervals
 * pass through unchanged.
 */
internal fun externalSkipIntervals(intervals: List<SkipInterval>): List<SkipInterval> {
    return intervals.map { interval ->
        if (interval.type == "movie-credits") interval.copy(type = "end-credits") else interval
    }
}

internal fun resolveExternalNextEpisodeSnapshot(
    videos: List<Video>,
    currentSeason: Int?,
    currentEpisode: Int?
): ExternalNextEpisodeSnapshot {
    // Unknown when there is no current episode number or it matches no listed video; a null season
    // matches any season.
    if (currentEpisode == null || videos.none { it.episode == currentEpisode && (currentSeason == null || it.season == currentSeason) }) {
        return ExternalNextEpisodeSnapshot.unknown
    }

    // A null result means the list has no next episode, which differs from an unknown state.
    val nextEpisode = PlayerNextEpisodeRules.resolveNextEpisode(
        videos = videos,
        currentSeason = currentSeason,
        currentEpisode = currentEpisode
    ) ?: return ExternalNextEpisodeSnapshot.noPlayableNextEpisode
    // A next video without an episode number cannot be addressed, so the state is unknown.
    val nextEpisodeNumber = nextEpisode.episode ?: return ExternalNextEpisodeSnapshot.unknown

    // Playable only if the availability flag and the air-date check pass together.
    return if (ExternalAutoNextPolicy.isPlayableNextEpisode(
            available = nextEpisode.available,
            airedReleased = PlayerNextEpisodeRules.hasEpisodeAired(nextEpisode.released)
        )
    ) {
        ExternalNextEpisodeSnapshot(
            available = true,
            videoId = nextEpisode.id,
            season = nextEpisode.season,
            episode = nextEpisodeNumber
        )
    } else {
        ExternalNextEpisodeSnapshot.noPlayableNextEpisode
    }
}
