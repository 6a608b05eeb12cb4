package com.sysalin.tv.data.repository

import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore
import com.sysalin.tv.data.remote.api.AniSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipRequest
import com.sysalin.tv.data.remote.api.IntroDbApi
import com.sysalin.tv.data.remote.api.IntroDbSegment
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

class SkipIntroRepository(
    private val introDbApi: IntroDbApi,
    private val aniSkipApi: AniSkipApi,
    private val animeSkipApi: AnimeSkipApi,
    internal val simklResolver: SimklIdResolver,
    private val animeSkipSettingsDataStore: AnimeSkipSettingsDataStore,
    private val tmdbService: TmdbService
) {
    /** Merged intervals by lookup key ("mal:id:episode", "imdb:season:episode"), empty lists too. */
    internal val cache = ConcurrentHashMap<String, List<SkipInterval>>()

    /** False once IntroDB's host could not be reached, so it is not asked again in this process. */
    @Volatile
    internal var introDbConfigured: Boolean = true
        private set


    suspend fun getSkipIntervalsForMal(
        malId: String,
        episode: Int,
        imdbId: String?,
        imdbSeason: Int?,
        imdbEpisode: Int?
    ): List<SkipInterval> = coroutineScope {
        // The key holds only the MAL id and episode, so later calls with other IMDb arguments get
        // the cached result.
        val key = "mal:$malId:$episode"
        cache.get(key)?.let { return@coroutineScope it }

        val aniSkipDeferred = async { fetchFromAniSkip(malId, episode) }
        val simklIdsDeferred = async { resolveSimklIds(malId) }
        // AniSkip keeps running while this waits; the Simkl ids must be known first because they
        // supply the fallback IMDb id and the TVDB lookup input.
        val simklIds = simklIdsDeferred.await()
        val effectiveImdb = imdbId ?: simklIds?.imdb
        // Started even when no IMDb id exists; that branch never awaits it, but coroutineScope
        // still waits for it before returning.
        val tvdbDeferred = async {
            fetchFromTvdb(effectiveImdb, imdbSeason, simklIds, malId, episode)
        }

        // IntroDB relies on an IMDb id, Anime-Skip on an AniList id, AniSkip on the MAL id.
        var convertedIntroDbSkips = emptyList<SkipInterval>()
        var animeSkipSkips = emptyList<SkipInterval>()

        if (effectiveImdb == null) {
            // Without an IMDb id only Anime-Skip can be tried besides AniSkip.
            val anilist = simklIds?.anilist
            if (anilist != null) {
                animeSkipSkips = fetchFromAnimeSkip(anilist, episode, null)
            }
        } else {
            val resolved = tvdbDeferred.await()
            val resolvedSeason = imdbSeason ?: resolved?.first
            // Without a season IntroDB cannot be queried, so only Anime-Skip and AniSkip results
            // are cached.
            if (resolvedSeason == null) {
                animeSkipSkips = simklIds?.anilist?.let { fetchFromAnimeSkip(it, episode, null) } ?: emptyList()
                val result = mergeByPriority(animeSkipSkips, aniSkipDeferred.await())
                cache.put(key, result)
                return@coroutineScope result
            }
            val resolvedEpisode = imdbEpisode ?: resolved?.second ?: episode

            val introDbDeferred = async {
                fetchFromIntroDb(
                    imdbId = effectiveImdb,
                    season = resolvedSeason,
                    episode = resolvedEpisode
                )
            }
            val anilist = simklIds?.anilist
            val animeSkipDeferred = async {
                anilist?.let { fetchFromAnimeSkip(it, episode, null) } ?: emptyList()
            }

            convertedIntroDbSkips = introDbDeferred.await()
            animeSkipSkips = animeSkipDeferred.await()
        }

        // Argument order sets precedence: IntroDB, then Anime-Skip, then AniSkip.
        val result = mergeByPriority(
            convertedIntroDbSkips,
            animeSkipSkips,
            aniSkipDeferred.await()
        )
        cache.put(key, result)
        result
    }

    /** Skip intervals of an IMDb episode (see [loadSkipIntervals]). */
    suspend fun getSkipIntervals(imdbId: String, season: Int, episode: Int): List<SkipInterval> =
        coroutineScope { loadSkipIntervals(this, imdbId, season, episode) }

    /** Skip intervals of a Kitsu episode, helped by the title's IMDb id and place when known. */
    suspend fun getSkipIntervalsForKitsu(
        kitsuId: String,
        kitsuEpisode: Int,
        imdbId: String?,
        season: Int?,
        episode: Int?
    ): List<SkipInterval> = coroutineScope {
        KitsuSkipIntervalsLookup(kitsuId, kitsuEpisode, this@SkipIntroRepository, imdbId, season, episode)(this)
    }

    /**
     * IntroDB's segments of a movie, by its IMDb id ([effectiveId], else [id]); the outro is the
     * movie's credits. Nothing without an IMDb id.
     */
    suspend fun getMovieSkipIntervals(id: String, effectiveId: String): List<SkipInterval> {
        val imdbId = listOf(effectiveId, id).firstOrNull { it.startsWith("tt") }?.substringBefore(':')
            ?: return emptyList()
        val key = "movie:$imdbId"
        cache[key]?.let { return it }
        if (!introDbConfigured) return emptyList()
        val response = try {
            introDbApi.getSegments(imdbId, isMovie = true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            introDbConfigured = false
            return emptyList()
        } catch (e: Exception) {
            return emptyList()
        }
        val body = response.body()?.takeIf { response.isSuccessful } ?: return emptyList()
        val result = listOfNotNull(
            body.intro?.toInterval(TYPE_INTRO),
            body.recap?.toInterval(TYPE_RECAP),
            body.outro?.toInterval(TYPE_MOVIE_CREDITS)
        )
        cache[key] = result
        return result
    }

    internal suspend fun fetchAniSkip(malId: String?, episode: Int): List<SkipInterval> =
        fetchFromAniSkipFromKitsuDeferred(malId, episode)

    internal suspend fun fetchIntroDb(imdbId: String, season: Int, episode: Int): List<SkipInterval> =
        fetchFromIntroDbFromKitsuDeferred(imdbId, season, episode)

    internal suspend fun fetchAnimeSkip(anilistId: String?, episode: Int): List<SkipInterval> =
        fetchFromAnimeSkipFromKitsuDeferred(anilistId, episode)

    /** TVDB season and episode of a Kitsu episode, looked up only when an IMDb id is known without a season. */
    internal suspend fun fetchTvdb(
        imdbId: String?,
        imdbSeason: Int?,
        simklIds: SimklIdResolver.ResolvedIds?,
        kitsuId: String,
        episode: Int
    ): Pair<Int, Int>? = tvdbFromKitsuDeferred(imdbId, imdbSeason, simklIds, kitsuId, episode)

    internal suspend fun resolveSimklIds(malId: String): SimklIdResolver.ResolvedIds? =
        simklResolver.resolveIds("mal", malId)

    /** TVDB season and episode of a MAL episode, looked up only when an IMDb id is known without a season. */
    internal suspend fun fetchFromTvdb(
        imdbId: String?,
        imdbSeason: Int?,
        simklIds: SimklIdResolver.ResolvedIds?,
        malId: String,
        episode: Int
    ): Pair<Int, Int>? {
        if (imdbId == null || imdbSeason != null || simklIds == null) return null
        return simklResolver.resolveEpisodeTvdb("mal", malId, episode)
    }

    /** AniSkip's openings, endings and recaps of a MAL episode; none when it has none or fails. */
    internal suspend fun fetchFromAniSkip(malId: String, episode: Int): List<SkipInterval> {
        val response = request { aniSkipApi.getSkipTimes(malId, episode, ANISKIP_TYPES) } ?: return emptyList()
        val body = response.body()?.takeIf { response.isSuccessful && it.found } ?: return emptyList()
        return body.results.orEmpty().mapNotNull { result ->
            val type = when (result.skipType) {
                "op", "mixed-op" -> TYPE_INTRO
                "ed", "mixed-ed" -> TYPE_OUTRO
                "recap" -> TYPE_RECAP
                else -> return@mapNotNull null
            }
            SkipInterval(result.interval.startTime, result.interval.endTime, type, PROVIDER_ANISKIP)
        }
    }

    /**
     * Anime-Skip's timestamps of an AniList show's episode [episode] (or, when given, the episode
     * with absolute number [absoluteEpisode]). Each timestamp runs until the next one or the
     * episode's end. Needs the client id from the Anime-Skip settings.
     */
    internal suspend fun fetchFromAnimeSkip(anilistId: String, episode: Int, absoluteEpisode: Int?): List<SkipInterval> {
        val clientId = animeSkipSettingsDataStore.clientId.first().trim()
        if (clientId.isEmpty()) return emptyList()
        val shows = request {
            animeSkipApi.query(clientId, AnimeSkipRequest(SHOWS_QUERY, mapOf("service" to "ANILIST", "serviceId" to anilistId)))
        }?.body()?.data?.findShowsByExternalId.orEmpty()
        val showId = shows.firstOrNull()?.id ?: return emptyList()
        val episodes = request {
            animeSkipApi.query(clientId, AnimeSkipRequest(EPISODES_QUERY, mapOf("showId" to showId)))
        }?.body()?.data?.findEpisodesByShowId.orEmpty()
        val match = episodes.firstOrNull { candidate ->
            if (absoluteEpisode != null) candidate.absoluteNumber?.toIntOrNull() == absoluteEpisode
            else candidate.number?.toIntOrNull() == episode
        } ?: return emptyList()
        val timestamps = match.timestamps.orEmpty().sortedWith(AnimeSkipTimestampComparator<Unit>())
        return timestamps.mapIndexedNotNull { index, timestamp ->
            val name = timestamp.type?.name?.lowercase() ?: return@mapIndexedNotNull null
            val type = when {
                "intro" in name -> TYPE_INTRO
                "recap" in name -> TYPE_RECAP
                "credits" in name -> TYPE_OUTRO
                else -> return@mapIndexedNotNull null
            }
            val end = timestamps.getOrNull(index + 1)?.at ?: match.baseDuration ?: return@mapIndexedNotNull null
            if (end <= timestamp.at) null else SkipInterval(timestamp.at, end, type, PROVIDER_ANIME_SKIP)
        }
    }

    /** IntroDB's intro, recap and outro of an IMDb episode. */
    internal suspend fun fetchFromIntroDb(imdbId: String, season: Int, episode: Int): List<SkipInterval> {
        val response = try {
            introDbApi.getSegments(imdbId, season, episode)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            introDbConfigured = false
            return emptyList()
        } catch (e: Exception) {
            return emptyList()
        }
        val body = response.body()?.takeIf { response.isSuccessful } ?: return emptyList()
        return listOfNotNull(
            body.intro?.toInterval(TYPE_INTRO),
            body.recap?.toInterval(TYPE_RECAP),
            body.outro?.toInterval(TYPE_OUTRO)
        )
    }

    /**
     * One interval of each type: a source's interval is taken only when no earlier source gave that
     * type. Ordered by start.
     */
    internal fun mergeByPriority(vararg sources: List<SkipInterval>): List<SkipInterval> {
        val merged = mutableListOf<SkipInterval>()
        for (source in sources) {
            val taken = merged.map { it.type }.toSet()
            merged += source.filter { it.type !in taken }
        }
        return merged.sortedBy { it.startTime }
    }

    private fun IntroDbSegment.toInterval(type: String): SkipInterval? {
        val start = startSec ?: startMs?.let { it / 1000.0 } ?: return null
        val end = endSec ?: endMs?.let { it / 1000.0 } ?: return null
        return if (end > start) SkipInterval(start, end, type, PROVIDER_INTRODB) else null
    }

    private suspend fun <T> request(call: suspend () -> T): T? = try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val TYPE_INTRO = "intro"
        const val TYPE_RECAP = "recap"
        const val TYPE_OUTRO = "outro"
        const val TYPE_MOVIE_CREDITS = "movie-credits"
        const val PROVIDER_ANISKIP = "aniskip"
        const val PROVIDER_ANIME_SKIP = "anime-skip"
        const val PROVIDER_INTRODB = "introdb"
        val ANISKIP_TYPES = listOf("op", "ed", "recap", "mixed-op", "mixed-ed")
        const val SHOWS_QUERY =
            "query (\$service: ExternalService!, \$serviceId: String!) { findShowsByExternalId(service: \$service, serviceId: \$serviceId) { id name } }"
        const val EPISODES_QUERY =
            "query (\$showId: ID!) { findEpisodesByShowId(showId: \$showId) { season number absoluteNumber baseDuration timestamps { at type { name } } } }"
    }
}
