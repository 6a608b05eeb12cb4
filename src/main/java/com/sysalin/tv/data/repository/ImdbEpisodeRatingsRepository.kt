/*
 * Ratings are looked up in the cache first, then read from the IMDb ratings service when the IMDb
 * id looks like one, then from SeriesGraph by TMDB id when the first source fails or has nothing.
 * Both services answer with the same list of season DTOs, so one reader turns either answer into a
 * flat (season, episode) to rating map. Only non-empty maps are cached, so a show without ratings
 * is asked about again on the next call.
 */
package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.data.remote.api.ImdbTapframeApi
import com.sysalin.tv.data.remote.api.SeriesGraphApi
import com.sysalin.tv.data.remote.api.SeriesGraphSeasonRatingsDto
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

/**
 * Per-episode ratings of a show, keyed by (season, episode): from the IMDb ratings service by
 * IMDb id, else from SeriesGraph by TMDB id. Found ratings are kept for the app's lifetime.
 */
@Singleton
class ImdbEpisodeRatingsRepository @Inject constructor(
    private val imdbTapframeApi: ImdbTapframeApi,
    private val seriesGraphApi: SeriesGraphApi
) {
    private val cache = ConcurrentHashMap<String, Map<Pair<Int, Int>, Double>>()

    suspend fun getEpisodeRatings(imdbId: String?, tmdbId: Int?): Map<Pair<Int, Int>, Double> {
        // Both ids go into the key, so "tt1" with 42 gives "tt1|42" and a null IMDb id with 42
        // gives "|42"; the same show asked with other ids gets its own entry.
        val key = "${imdbId.orEmpty()}|${tmdbId ?: ""}"
        cache[key]?.let { return it }
        // A null (failed) or empty IMDb answer falls through to SeriesGraph; with no TMDB id
        // either, the result is an empty map.
        val ratings = imdbId?.takeIf { it.startsWith("tt") }?.let { id -> read { imdbTapframeApi.getSeasonRatings(id) } }
            ?.takeIf { it.isNotEmpty() }
            ?: tmdbId?.let { id -> read { seriesGraphApi.getSeasonRatings(id) } }
            ?: emptyMap()
        if (ratings.isNotEmpty()) cache[key] = ratings
        return ratings
    }

    /**
     * Null on an HTTP error or an exception lets the caller fall back; a successful empty body
     * gives an empty map instead.
     */
    private suspend fun read(call: suspend () -> Response<List<SeriesGraphSeasonRatingsDto>>): Map<Pair<Int, Int>, Double>? =
        try {
            val response = call()
            if (!response.isSuccessful) null
            else response.body().orEmpty().flatMap { it.episodes.orEmpty() }.mapNotNull { episode ->
                val season = episode.seasonNumber ?: return@mapNotNull null
                val number = episode.episodeNumber ?: return@mapNotNull null
                // Ratings of zero or below are dropped like missing ones, and a repeated (season,
                // episode) keeps the last rating seen.
                val rating = episode.voteAverage?.takeIf { it > 0.0 } ?: return@mapNotNull null
                (season to number) to rating
            }.toMap()
        } catch (e: CancellationException) {
            // Cancellation is passed on instead of being logged and turned into a fallback.
            throw e
        } catch (e: Exception) {
            Log.w("ImdbEpisodeRatings", "Episode ratings failed: ${e.message}")
            null
        }
}
