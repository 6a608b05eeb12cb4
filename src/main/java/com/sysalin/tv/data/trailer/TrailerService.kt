package com.sysalin.tv.data.trailer

import android.util.Log
import com.sysalin.tv.core.tmdb.TMDB_API_KEY
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.data.remote.api.TrailerApi
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first

/**
 * Finds a playable trailer: from a title's TMDB videos (best-ranked YouTube trailers first) or
 * from a YouTube link, extracted in the app and, when that gives nothing, through the trailer
 * API. Sources are cached for a while, since YouTube stream links expire.
 */
class TrailerService(
    private val trailerApi: TrailerApi,
    private val tmdbApi: TmdbApi,
    internal val inAppYouTubeExtractor: InAppYouTubeExtractor,
    private val tmdbSettingsDataStore: TmdbSettingsDataStore,
    private val tmdbService: TmdbService,
    private val trailerSettingsDataStore: TrailerSettingsDataStore,
) {
    private class CachedSource(val source: TrailerPlaybackSource, val storedAt: Long)

    private val sourceCache = ConcurrentHashMap<String, CachedSource>()

    fun isRateLimited(): Boolean = inAppYouTubeExtractor.isRateLimited()

    /**
     * The trailer of a title known by its TMDB id (or an IMDb id TMDB can map). The parental
     * guide check is the caller's opt-in; trailers carry no guide data of their own here.
     */
    suspend fun getTrailerPlaybackSource(
        title: String?,
        year: String?,
        tmdbId: String?,
        type: String?,
        allowParentalGuideCheck: Boolean = false,
    ): TrailerPlaybackSource? {
        val rawId = tmdbId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        val numericId = if (rawId.all { it.isDigit() }) {
            rawId
        } else {
            runCatching { tmdbService.ensureTmdbId(rawId, normalizeTmdbMediaType(type) ?: "movie") }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull()
        }
        return tmdbIdTrailerLookup(numericId, type, null, title, year)
    }

    suspend fun getTrailerPlaybackSourceFromYouTubeUrl(
        youtubeUrl: String,
        title: String? = null,
        year: String? = null,
    ): TrailerPlaybackSource? {
        val maxHeight = if (trailerSettingsDataStore.settings.first().allow4k) 2160 else 1080
        return youTubeUrlTrailerLookup("$maxHeight|${youtubeUrl.trim()}", youtubeUrl, maxHeight, title, year)
    }

    internal fun getValidCachedYoutubeSource(key: String): TrailerPlaybackSource? {
        val cached = sourceCache[key] ?: return null
        if (System.currentTimeMillis() - cached.storedAt > SOURCE_TTL_MS) {
            sourceCache.remove(key)
            return null
        }
        return cached.source
    }

    /**
     * In-app extraction first; when it finds nothing and YouTube is not rate limiting, the trailer
     * API is asked for a single playable URL.
     */
    internal suspend fun resolveYouTubeSource(
        youtubeUrl: String,
        sourceCacheKey: String,
        maxHeight: Int,
        title: String?,
        year: String?,
    ): TrailerPlaybackSource? {
        val extracted = try {
            inAppYouTubeExtractor.extractPlaybackSource(youtubeUrl, maxHeight)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.d(TAG, "In-app extraction failed: ${error.message}")
            null
        }
        val source = extracted ?: if (inAppYouTubeExtractor.isRateLimited()) null else fromTrailerApi(youtubeUrl, title, year)
        source?.let { sourceCache[sourceCacheKey] = CachedSource(it, System.currentTimeMillis()) }
        return source
    }

    private suspend fun fromTrailerApi(youtubeUrl: String, title: String?, year: String?): TrailerPlaybackSource? =
        try {
            trailerApi.getTrailer(youtubeUrl, title, year).body()
                ?.takeIf { it.error.isNullOrBlank() }
                ?.url?.takeIf { it.isNotBlank() }
                ?.let { TrailerPlaybackSource(it) }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Log.d(TAG, "Trailer API failed: ${error.message}")
            null
        }

    /** "movie" or "tv" for the content types the app uses; null when it can't tell. */
    internal fun normalizeTmdbMediaType(type: String?): String? = when (type?.trim()?.lowercase(Locale.ROOT)) {
        "movie", "film" -> "movie"
        "tv", "series", "show", "anime" -> "tv"
        else -> null
    }

    internal suspend fun getPreferredTmdbTrailerLanguage(): String =
        tmdbSettingsDataStore.getSettings().first().language.trim().ifEmpty { "en" }

    internal suspend fun fetchTmdbMovieVideos(tmdbId: Int, language: String): List<TmdbVideoResult> =
        fetchVideos(language) { lang -> tmdbApi.getMovieVideos(tmdbId, TMDB_API_KEY, lang).body()?.results }

    internal suspend fun fetchTmdbTvVideos(tmdbId: Int, language: String): List<TmdbVideoResult> =
        fetchVideos(language) { lang -> tmdbApi.getTvVideos(tmdbId, TMDB_API_KEY, lang).body()?.results }

    /** Videos in [language], plus English ones when that is another language; failures give none. */
    private suspend fun fetchVideos(
        language: String,
        fetch: suspend (String) -> List<TmdbVideoResult>?,
    ): List<TmdbVideoResult> {
        val languages = listOf(language, "en").distinctBy { it.substringBefore('-').lowercase(Locale.ROOT) }
        return languages.flatMap { lang ->
            try {
                fetch(lang).orEmpty()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.d(TAG, "TMDB videos failed ($lang): ${error.message}")
                emptyList()
            }
        }.distinctBy { it.key }
    }

    /**
     * YouTube videos with a key, best first: in the wanted language, then trailers before teasers
     * and other clips, official before fan uploads, newest first.
     */
    internal fun List<TmdbVideoResult>.rankTmdbVideoCandidates(language: String): List<TmdbVideoResult> {
        val wanted = language.substringBefore('-').lowercase(Locale.ROOT)
        return filter { it.site.equals("YouTube", ignoreCase = true) && !it.key.isNullOrBlank() }
            .sortedWith(
                compareBy<TmdbVideoResult> { if (it.iso6391?.lowercase(Locale.ROOT) == wanted) 0 else 1 }
                    .thenBy { typeRank(it.type) }
                    .thenBy { if (it.official == true) 0 else 1 }
                    .thenByDescending { it.publishedAt.orEmpty() },
            )
    }

    private fun typeRank(type: String?): Int = when (type?.lowercase(Locale.ROOT)) {
        "trailer" -> 0
        "teaser" -> 1
        "clip" -> 2
        else -> 3
    }

    /** A video key shortened for the log. */
    internal fun obfuscateYoutubeKey(key: String): String =
        if (key.length <= 5) "***" else key.take(3) + "***" + key.takeLast(2)

    private companion object {
        const val TAG = "TrailerService"
        const val SOURCE_TTL_MS = 60 * 60 * 1000L
    }
}
