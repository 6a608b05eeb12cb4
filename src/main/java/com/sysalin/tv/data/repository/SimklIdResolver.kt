package com.sysalin.tv.data.repository

import com.sysalin.tv.data.simkl.SimklApiConfiguration
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * Finds a title's ids on other services (MAL, AniList, IMDb) through Simkl's id search, and how an
 * anime's episode numbers map to TVDB seasons and episodes. Answers, including misses, are kept
 * for the life of the process. Without a Simkl client id nothing is asked and everything is null.
 */
class SimklIdResolver(
    private val okHttpClient: OkHttpClient,
    private val simklConfig: SimklApiConfiguration
) {
    data class ResolvedIds(
        val simklId: Int,
        val type: String,
        val mal: String?,
        val anilist: String?,
        val imdb: String?
    )

    /** Anime episode [animeEpisode] is TVDB season [tvdbSeason] episode [tvdbEpisode]. */
    data class EpisodeMapping(
        val animeEpisode: Int,
        val tvdbSeason: Int?,
        val tvdbEpisode: Int?
    )

    private val idCache = ConcurrentHashMap<String, Result<ResolvedIds?>>()
    private val mappingCache = ConcurrentHashMap<Int, List<EpisodeMapping>>()

    /** Ids of the title that [source] ("mal", "kitsu", "imdb", ...) knows as [id]. */
    suspend fun resolveIds(source: String, id: String): ResolvedIds? {
        val key = "$source:$id"
        idCache[key]?.let { return it.getOrNull() }
        val body = get("search/id", mapOf(source to id)) ?: return null
        val ids = runCatching { parseIds(JSONArray(body)) }
        idCache[key] = ids
        return ids.getOrNull()
    }

    /** Ids of the series with IMDb id [imdbId]; [season] and [episode] don't change the title found. */
    suspend fun resolveIdsForImdbEpisode(imdbId: String, season: Int, episode: Int): ResolvedIds? =
        resolveIds("imdb", imdbId)

    /** TVDB season and episode of episode [episode] of the anime that [source] knows as [id]. */
    suspend fun resolveEpisodeTvdb(source: String, id: String, episode: Int): Pair<Int, Int>? {
        val ids = resolveIds(source, id) ?: return null
        val mapping = getEpisodeMapping(ids.simklId, ids.type).firstOrNull { it.animeEpisode == episode }
            ?: return null
        val season = mapping.tvdbSeason ?: return null
        val tvdbEpisode = mapping.tvdbEpisode ?: return null
        return season to tvdbEpisode
    }

    /** The episode numbers of an anime with their TVDB places; empty for other types or on failure. */
    suspend fun getEpisodeMapping(simklId: Int, type: String): List<EpisodeMapping> {
        if (type != "anime") return emptyList()
        mappingCache[simklId]?.let { return it }
        val body = get("anime/episodes/$simklId", mapOf("extended" to "full")) ?: return emptyList()
        val mappings = runCatching { parseMappings(JSONArray(body)) }.getOrElse { return emptyList() }
        mappingCache[simklId] = mappings
        return mappings
    }

    private suspend fun get(path: String, query: Map<String, String>): String? {
        if (simklConfig.clientId.isBlank()) return null
        val url = simklConfig.baseUrl.trimEnd('/').plus("/").plus(path).toHttpUrlOrNull()?.newBuilder()
            ?.apply {
                query.forEach { (name, value) -> addQueryParameter(name, value) }
                addQueryParameter("client_id", simklConfig.clientId)
            }?.build() ?: return null
        return withContext(Dispatchers.IO) {
            runCatching {
                okHttpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                    if (response.isSuccessful) response.body.string() else null
                }
            }.getOrNull()
        }
    }

    private fun parseIds(results: JSONArray): ResolvedIds? {
        val item = results.optJSONObject(0) ?: return null
        val ids = item.optJSONObject("ids") ?: return null
        val simklId = ids.optInt("simkl", -1).takeIf { it > 0 } ?: return null
        return ResolvedIds(
            simklId = simklId,
            type = item.optString("type"),
            mal = ids.text("mal"),
            anilist = ids.text("anilist"),
            imdb = ids.text("imdb")
        )
    }

    private fun parseMappings(episodes: JSONArray): List<EpisodeMapping> =
        (0 until episodes.length()).mapNotNull { index ->
            val episode = episodes.optJSONObject(index) ?: return@mapNotNull null
            val number = episode.optInt("episode", -1).takeIf { it > 0 } ?: return@mapNotNull null
            val tvdb = episode.optJSONObject("tvdb")
            EpisodeMapping(
                animeEpisode = number,
                tvdbSeason = tvdb?.optInt("season", -1)?.takeIf { it >= 0 },
                tvdbEpisode = tvdb?.optInt("episode", -1)?.takeIf { it > 0 }
            )
        }

    private fun JSONObject.text(name: String): String? =
        if (isNull(name)) null else optString(name).takeIf { it.isNotBlank() }
}
