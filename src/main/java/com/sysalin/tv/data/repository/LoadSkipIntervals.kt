/*
 * Gathers skip intervals for one episode from three sources and caches the merged list. The
 * IntroDB fetch and Simkl id resolution start together. Once the ids arrive, the episode is
 * remapped, and the AniSkip and Anime Skip fetches run alongside the still-pending IntroDB call.
 * mergeByPriority then combines all three lists.
 */
package com.sysalin.tv.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun SkipIntroRepository.loadSkipIntervals(
    scope: CoroutineScope,
    imdbId: String?,
    season: Int,
    episode: Int,
): List<SkipInterval> {
    if (imdbId == null) return emptyList()

    // For example, tt123 with season 1 and episode 5 gives the key tt123:1:5.
    val cacheKey = "$imdbId:$season:$episode"
    cache.get(cacheKey)?.let { return it }

    val introDbDeferred = scope.async {
        fetchIntroDbIntervals(imdbId, season, episode)
    }
    val simklIdsDeferred = scope.async {
        resolveSimklIds(imdbId, season, episode)
    }
    // Both anime fetches need these ids, so this is the only await made before they start.
    val simklIds = simklIdsDeferred.await()

    val malId = simklIds?.mal
    val anilistId = simklIds?.anilist
    // Map the TVDB season/episode to the anime episode number when a mapping exists.
    val animeEpisode = if (simklIds != null) {
        val mappings = simklResolver.getEpisodeMapping(simklIds.simklId, simklIds.type)
        mappings.firstOrNull {
            it.tvdbSeason == season && it.tvdbEpisode == episode
        }?.animeEpisode ?: episode
    } else {
        episode
    }

    val aniSkipDeferred = scope.async {
        fetchAniSkipIntervals(malId, animeEpisode)
    }
    val animeSkipDeferred = scope.async {
        fetchAnimeSkipIntervals(anilistId, animeEpisode)
    }

    val introDbIntervals = introDbDeferred.await()
    val animeSkipIntervals = animeSkipDeferred.await()
    val aniSkipIntervals = aniSkipDeferred.await()

    val merged = mergeByPriority(introDbIntervals, animeSkipIntervals, aniSkipIntervals)
    cache.put(cacheKey, merged)
    return merged
}
