/*
 * Converts between IMDB ids and TMDB numeric ids through the TMDB API, and builds artwork URLs for
 * a title. Both directions share two ConcurrentHashMap caches keyed "id:normalizedType", and each
 * successful lookup writes the forward and reverse entry together, so a later lookup the other way
 * is a cache hit. Concurrent callers asking for the same key share one request through a map of
 * CompletableDeferred; the first caller owns the request, completes the deferred and then removes
 * it. ensureTmdbId and fetchImdbImages are built on imdbToTmdb, and every media type passes
 * through normalizeMediaType before it forms a key.
 */
package com.sysalin.tv.core.tmdb

import android.util.Log
import com.sysalin.tv.data.remote.api.TmdbApi
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Service for IMDB to TMDB ID conversion.
 * Uses TMDB's Find API endpoint to look up TMDB IDs from IMDB IDs.
 *
 * Uses:
 * - In-flight request deduplication
 * - ConcurrentHashMap caches
 * - IO dispatcher for network operations
 */
class TmdbService(
    private val tmdbApi: TmdbApi
) {

    /**
     * Exposes the same key constant that every tmdbApi call in this class sends.
     */
    fun apiKey(): String = TMDB_API_KEY

    // Caches for IMDB <-> TMDB mappings
    private val imdbToTmdbCache = ConcurrentHashMap<String, Int>()
    /**
     * Keys look like "550:movie" and values are IMDB ids; entries are written together with the
     * matching imdbToTmdbCache entry.
     */
    private val tmdbToImdbCache = ConcurrentHashMap<String, String>()

    /**
     * Holds one deferred per cache key only while its request runs; other callers await it instead
     * of sending a second request.
     */
    private val imdbToTmdbInFlight = ConcurrentHashMap<String, CompletableDeferred<Int?>>()
    private val tmdbToImdbInFlight = ConcurrentHashMap<String, CompletableDeferred<String?>>()
    /**
     * Only the paired cache writes take this lock, so both directions are updated together; cache
     * reads do not lock.
     */
    private val cacheMutex = Mutex()

    /**
     * Folds aliases onto "tv" or "movie"; any other value is only lowercased, e.g. "Anime" becomes
     * "anime" and then forms its own cache keys.
     */
    private fun normalizeMediaType(mediaType: String): String {
        return when (mediaType.lowercase()) {
            "series", "tv", "tvshow", "show" -> "tv"
            "movie", "film" -> "movie"
            else -> mediaType.lowercase()
        }
    }

    /**
     * Seeds both caches with no network call, e.g. ("tt1", 42, "Series") stores "tt1:tv" -> 42 and
     * "42:tv" -> "tt1".
     */
    fun preCacheMapping(imdbId: String, tmdbId: Int, mediaType: String = "movie") {
        val normalizedType = normalizeMediaType(mediaType)
        imdbToTmdbCache["$imdbId:$normalizedType"] = tmdbId
        tmdbToImdbCache["$tmdbId:$normalizedType"] = imdbId
    }

    fun cachedTmdbId(imdbId: String): Int? {
        // Checks the movie key first, then tv; entries stored under any other normalized type are
        // not found here.
        return imdbToTmdbCache["$imdbId:movie"] ?: imdbToTmdbCache["$imdbId:tv"]
    }

    fun clearCache() {
        imdbToTmdbCache.clear()
        tmdbToImdbCache.clear()
        // Removing in-flight entries does not complete their deferreds; coroutines already
        // awaiting them still get the result from the owning call.
        imdbToTmdbInFlight.clear()
        tmdbToImdbInFlight.clear()
        Log.d("TmdbService", "Cache cleared")
    }

    suspend fun ensureTmdbId(videoId: String, mediaType: String, fallbackImdbId: String? = null): String? {
        // Strips at most one of each prefix, in this order, then keeps the text before the first
        // ':' or '/'. E.g. "tmdb:tt1:2:3" gives "tt1" and an IMDB lookup, while "series:1399/x"
        // gives "1399".
        val cleaned = videoId
            .removePrefix("tmdb:")
            .removePrefix("movie:")
            .removePrefix("series:")
        val primaryId = cleaned
            .substringBefore(':')
            .substringBefore('/')
            .trim()

        if (primaryId.startsWith("tt")) {
            return imdbToTmdb(primaryId, normalizeMediaType(mediaType))?.toString()
        }

        // A digits-only id is taken to already be a TMDB id and is returned with no network call.
        if (primaryId.all { it.isDigit() }) {
            return primaryId
        }

        // The fallback is tried only when the primary id is neither IMDB nor numeric; it is
        // trimmed and cut at the first ':'.
        val fallbackImdb = fallbackImdbId
            ?.trim()
            ?.substringBefore(':')
            ?.takeIf { it.startsWith("tt", ignoreCase = true) }
        if (fallbackImdb != null) {
            imdbToTmdb(fallbackImdb, normalizeMediaType(mediaType))?.let { return it.toString() }
        }

        Log.d("TmdbService", "Unknown video ID format: $videoId")
        return null
    }

    suspend fun fetchImdbImages(imdbId: String, mediaType: String): TmdbImages? {
        return withContext(Dispatchers.IO) {
            if (!imdbId.startsWith("tt")) {
                return@withContext null
            }
            // mediaType is passed through raw here because imdbToTmdb normalizes it itself.
            val tmdbId = imdbToTmdb(imdbId, mediaType) ?: return@withContext null
            runCatching {
                // Any type that does not normalize to "movie" uses the TV details endpoint.
                val response = if (normalizeMediaType(mediaType) == "movie") {
                    tmdbApi.getMovieDetails(tmdbId, TMDB_API_KEY)
                } else {
                    tmdbApi.getTvDetails(tmdbId, TMDB_API_KEY)
                }
                // A missing body, like any exception caught by runCatching, makes the whole call
                // return null.
                val body = response.body() ?: return@runCatching null
                TmdbImages(
                    backdropUrl = body.backdropPath?.let { "https://image.tmdb.org/t/p/w1280$it" },
                    posterUrl = body.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
                    runtimeMinutes = body.runtime
                )
            }.getOrNull()
        }
    }

    suspend fun imdbToTmdb(
        imdbId: String,
        mediaType: String
    ): Int? = withContext(Dispatchers.IO) {
        // A cache hit has to come before the in-flight check, because finished requests leave no
        // in-flight entry behind.
        if (!imdbId.startsWith("tt")) {
            Log.d("TmdbService", "Invalid IMDB ID format: $imdbId")
            return@withContext null
        }

        val normalizedType = normalizeMediaType(mediaType)
        val cacheKey = "$imdbId:$normalizedType"

        // Check cache first (lock-free read)
        imdbToTmdbCache[cacheKey]?.let { cachedId ->
            Log.d("TmdbService", "Cache hit: IMDB $imdbId ($normalizedType) -> TMDB $cachedId")
            return@withContext cachedId
        }

        val deferred = CompletableDeferred<Int?>()
        // putIfAbsent is atomic, so exactly one caller per key installs its deferred and becomes
        // the owner; later callers receive the owner's deferred.
        val existingDeferred = imdbToTmdbInFlight.putIfAbsent(cacheKey, deferred)
        if (existingDeferred != null) {
            // Waiters get the owner's result, including null; if the owner was cancelled, await
            // throws here as well.
            return@withContext existingDeferred.await()
        }

        // The outer try/finally clears the in-flight entry on every exit, while the inner try's
        // value completes the deferred.
        return@withContext try {
            try {
                Log.d("TmdbService", "Looking up TMDB ID for IMDB: $imdbId (type: $mediaType)")

                val response = tmdbApi.findByExternalId(imdbId, TMDB_API_KEY, "imdb_id")

                // A non-2xx status returns null, and nulls are never cached, so a later call
                // retries.
                if (!response.raw().isSuccessful) {
                    Log.e(
                        "TmdbService",
                        "TMDB API error: ${response.code()} - ${response.message()}"
                    )
                    null
                } else {
                    val body = response.body()
                    if (body == null) {
                        null
                    } else {
                        // Takes the first result; types other than movie or tv try movie results,
                        // then tv results.
                        val tmdbId = when (normalizedType) {
                            "movie" -> body.movieResults?.firstOrNull()?.id
                            "series", "tv" -> body.tvResults?.firstOrNull()?.id
                            else -> body.movieResults?.firstOrNull()?.id
                                ?: body.tvResults?.firstOrNull()?.id
                        }

                        if (tmdbId != null) {
                            Log.d("TmdbService", "Found TMDB ID: $tmdbId for IMDB: $imdbId")
                            cacheMutex.withLock {
                                imdbToTmdbCache[cacheKey] = tmdbId
                                // The reverse entry makes a later tmdbToImdb for the same type a
                                // cache hit.
                                tmdbToImdbCache["$tmdbId:$normalizedType"] = imdbId
                            }
                            tmdbId
                        } else {
                            Log.w("TmdbService", "No TMDB result found for IMDB: $imdbId")
                            null
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancelling the deferred stops waiters from hanging; the rethrow keeps this
                // coroutine's cancellation intact.
                deferred.cancel(e)
                throw e
            } catch (e: Exception) {
                Log.e(
                    "TmdbService",
                    "Error looking up TMDB ID for $imdbId: ${e.message}",
                    e
                )
                // Any other exception is logged and becomes null, which waiters also receive.
                null
            }.also { result ->
                deferred.complete(result)
            }
        } finally {
            // The two-argument remove deletes the entry only if it still holds this deferred, so a
            // newer request's entry for the key survives.
            imdbToTmdbInFlight.remove(cacheKey, deferred)
        }
    }

    /**
     * Mirrors imdbToTmdb in the reverse direction, with the same cache, in-flight and cancellation
     * handling, but it does no id format check.
     */
    suspend fun tmdbToImdb(
        tmdbId: Int,
        mediaType: String
    ): String? = withContext(Dispatchers.IO) {
        val normalizedType = normalizeMediaType(mediaType)
        val cacheKey = "$tmdbId:$normalizedType"

        tmdbToImdbCache[cacheKey]?.let { cachedId ->
            Log.d("TmdbService", "Cache hit: TMDB $tmdbId ($normalizedType) -> IMDB $cachedId")
            return@withContext cachedId
        }

        val deferred = CompletableDeferred<String?>()
        val existingDeferred = tmdbToImdbInFlight.putIfAbsent(cacheKey, deferred)
        if (existingDeferred != null) {
            return@withContext existingDeferred.await()
        }

        return@withContext try {
            try {
                Log.d("TmdbService", "Looking up IMDB ID for TMDB: $tmdbId (type: $mediaType)")

                // Only the tv type uses the TV external-ids endpoint; movie and every other type
                // use the movie endpoint.
                val response = if (normalizedType == "tv" || normalizedType == "series") {
                    tmdbApi.getTvExternalIds(tmdbId, TMDB_API_KEY)
                } else {
                    tmdbApi.getMovieExternalIds(tmdbId, TMDB_API_KEY)
                }

                if (!response.raw().isSuccessful) {
                    Log.e(
                        "TmdbService",
                        "TMDB API error: ${response.code()} - ${response.message()}"
                    )
                    null
                } else {
                    val body = response.body()
                    if (body == null) {
                        null
                    } else {
                        val imdbId = body.imdbId
                        if (imdbId != null) {
                            Log.d("TmdbService", "Found IMDB ID: $imdbId for TMDB: $tmdbId")
                            cacheMutex.withLock {
                                tmdbToImdbCache[cacheKey] = imdbId
                                // Writes the reverse mapping under the same normalized type, so a
                                // later imdbToTmdb call is served from the cache.
                                imdbToTmdbCache["$imdbId:$normalizedType"] = tmdbId
                            }
                            imdbId
                        } else {
                            Log.w("TmdbService", "No IMDB ID found for TMDB: $tmdbId")
                            null
                        }
                    }
                }
            } catch (e: CancellationException) {
                deferred.cancel(e)
                throw e
            } catch (e: Exception) {
                Log.e("TmdbService", "Error looking up IMDB ID for $tmdbId: ${e.message}", e)
                null
            }.also { result ->
                deferred.complete(result)
            }
        } finally {
            tmdbToImdbInFlight.remove(cacheKey, deferred)
        }
    }
}
