/*
 * Finds a playable trailer for a TMDB id. It fetches the title's videos, ranks them for the chosen
 * language, and feeds each candidate's YouTube key through YouTube URL extraction until one yields
 * a source.
 */
package com.sysalin.tv.data.trailer

import android.util.Log

internal suspend fun TrailerService.tmdbIdTrailerLookup(
    tmdbId: String?,
    type: String?,
    languageOverride: String?,
    title: String?,
    year: String?,
): TrailerPlaybackSource? {
    // A null or non-numeric id returns null before any fetch.
    val tmdbIdInt = tmdbId?.toIntOrNull() ?: return null
    val mediaType = normalizeTmdbMediaType(type)
    // An explicit override takes precedence over the preferred trailer language.
    val language = languageOverride ?: getPreferredTmdbTrailerLanguage()
    Log.d("TrailerService", "TMDB trailer lookup start: tmdbId=$tmdbIdInt type=${mediaType ?: "unknown"} language=$language")
    val videos = when (mediaType) {
        "movie" -> fetchTmdbMovieVideos(tmdbIdInt, language)
        "tv" -> fetchTmdbTvVideos(tmdbIdInt, language)
        // Unknown media type: collect videos from both the movie and the TV endpoints
        else -> fetchTmdbMovieVideos(tmdbIdInt, language) + fetchTmdbTvVideos(tmdbIdInt, language)
    }
    val candidates = videos.rankTmdbVideoCandidates(language)
    Log.d("TrailerService", "TMDB candidate count: ${candidates.size}")
    // Only the three top-ranked candidates are tried, and a YouTube rate limit ends the whole
    // lookup with null.
    for (candidate in candidates.take(3)) {
        if (inAppYouTubeExtractor.isRateLimited()) {
            Log.w("TrailerService", "YouTube is rate limiting, not trying the remaining TMDB candidates")
            return null
        }
        val key = candidate.key?.trim().orEmpty()
        // A blank key is skipped but still uses one of the three slots.
        if (key.isBlank()) continue
        Log.d("TrailerService", "TMDB selected candidate: type=${candidate.type ?: ""} official=${candidate.official == true} key=${obfuscateYoutubeKey(key)}")
        val source = getTrailerPlaybackSourceFromYouTubeUrl("https://www.youtube.com/watch?v=$key", title, year)
        // The first non-null source wins, so later candidates are never extracted.
        if (source != null) return source
        Log.d("TrailerService", "TMDB candidate extraction failed, trying next: key=" + obfuscateYoutubeKey(key))
    }
    return null
}
