package com.sysalin.tv.data.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SkipIntroRepository {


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
        cache.get<List<SkipInterval>>(key)?.let { return@coroutineScope it }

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
            // Without a season IntroDB cannot be queried; Anime-Skip is still empty here, so only
            // AniSkip results are cached.
            if (resolvedSeason == null) {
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


}
