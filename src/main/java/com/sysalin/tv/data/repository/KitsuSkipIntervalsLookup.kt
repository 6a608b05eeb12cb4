package com.sysalin.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Looks up skip intervals for a Kitsu episode by combining several sources:
 *  - AniSkip keyed by MAL id + episode.
 *  - AnimeSkip keyed by AniList id + episode.
 *  - IntroDB keyed by IMDb id + season/episode.
 *
 * Bridge ids (MAL/AniList/IMDb) are resolved first. Results are cached per Kitsu id and episode.
 */
internal class KitsuSkipIntervalsLookup(
    private val kitsuId: String,
    private val episode: Int,
    private val repository: SkipIntroRepository,
    private val imdbId: String?,
    private val imdbSeason: Int?,
    private val imdbEpisode: Int?,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<SkipInterval> {
        val cacheKey = "kitsu:$kitsuId:$episode"
        // Any cached list is returned as is, including an empty one, so a lookup that found
        // nothing is not retried for this Kitsu id and episode.
        repository.cache[cacheKey]?.let { return it }

        // Resolve bridge ids (MAL/AniList/IMDb) before the metadata fetches start.
        val bridgeDeferred = scope.async {
            repository.simklResolver.resolveIds("kitsu", kitsuId)
        }
        // Awaited at once because the MAL id and the IMDb fallback both depend on it.
        val bridge = bridgeDeferred.await()
        val malId = bridge?.mal
        // An IMDb id given by the caller takes precedence over the bridge result.
        val resolvedImdb = imdbId ?: bridge?.imdb

        // Start the AniSkip lookup immediately while the TVDB bridge maps the episode to a season/episode.
        val aniSkipDeferred = scope.async {
            repository.fetchAniSkip(malId, episode)
        }
        val imdbBridgeDeferred = scope.async {
            repository.fetchTvdb(resolvedImdb, imdbSeason, bridge, kitsuId, episode)
        }

        var introDb: List<SkipInterval> = emptyList()
        var animeSkip: List<SkipInterval> = emptyList()

        if (resolvedImdb != null) {
            val bridgeInfo = imdbBridgeDeferred.await()
            // A season given by the caller takes precedence over the TVDB mapping.
            val resolvedSeason = imdbSeason ?: bridgeInfo?.first
            if (resolvedSeason == null) {
                // Without a season IntroDB and AnimeSkip are not queried.
                val merged = repository.mergeByPriority(*arrayOf(animeSkip, aniSkipDeferred.await()))
                repository.cache[cacheKey] = merged
                return merged
            }
            // Episode falls back from the caller's value, to the TVDB mapping, to the Kitsu
            // episode number.
            val ep = imdbEpisode ?: bridgeInfo?.second ?: episode
            val introDbDeferred = scope.async { repository.fetchIntroDb(resolvedImdb, resolvedSeason, ep) }
            val aniListId = bridge?.anilist
            // AnimeSkip uses the Kitsu episode number, not the mapped one.
            val animeSkipDeferred = scope.async { repository.fetchAnimeSkip(aniListId, episode) }
            introDb = introDbDeferred.await()
            animeSkip = animeSkipDeferred.await()
        } else {
            val aniListId = bridge?.anilist
            if (aniListId != null) {
                animeSkip = repository.fetchFromAnimeSkip(aniListId, episode, null)
            }
        }

        // Await AniSkip and merge by priority.
        val aniSkip = aniSkipDeferred.await()

        // The array order is IntroDB, then AnimeSkip, then AniSkip.
        val merged = repository.mergeByPriority(*arrayOf(introDb, animeSkip, aniSkip))
        repository.cache[cacheKey] = merged
        return merged
    }
}
