package com.vellenix.plus

import com.sysalin.tv.data.trailer.TrailerPlaybackSource

// Resolves the track through the fallback extractor, capped at 1080p.
internal suspend fun YoutubePlaybackController.Track.resolveAndPlayResultadoAlternative(): TrailerPlaybackSource? =
    YoutubePlaybackController.fallbackExtractor.extractPlaybackSource(
        "https://www.youtube.com/watch?v=$videoId",
        1080,
    )
