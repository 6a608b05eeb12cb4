package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktSeasonDto
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.repository.MetaRepository
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Maps episode numbers between an addon's listing of a show and Trakt's, for shows the two
 * number differently (an anime listed as one long season, say). The n-th regular episode of one
 * listing is the n-th of the other; specials (season 0) map only to themselves. Trakt's season
 * list is kept per show for the app's lifetime.
 */
@Singleton
class TraktEpisodeMappingService @Inject constructor(
    private val traktApi: TraktApi,
    private val traktAuthService: TraktAuthService,
    private val metaRepository: MetaRepository
) {
    private val traktEpisodes = ConcurrentHashMap<String, List<Pair<Int, Int>>>()

    /** Trakt's (season, episode) for the addon's [season]/[episode] of [showImdbId]; null when unknown. */
    suspend fun addonToTrakt(showImdbId: String, showType: String, season: Int, episode: Int): Pair<Int, Int>? {
        if (season == 0) return season to episode
        val addon = addonEpisodes(showImdbId, showType) ?: return null
        val trakt = traktEpisodes(showImdbId) ?: return null
        if (addon == trakt) return season to episode
        val index = addon.indexOf(season to episode).takeIf { it >= 0 } ?: return null
        return trakt.getOrNull(index)
    }

    /** The addon's (season, episode) for Trakt's [season]/[episode] of [showImdbId]; null when unknown. */
    suspend fun traktToAddon(showImdbId: String, showType: String, season: Int, episode: Int): Pair<Int, Int>? {
        if (season == 0) return season to episode
        val addon = addonEpisodes(showImdbId, showType) ?: return null
        val trakt = traktEpisodes(showImdbId) ?: return null
        if (addon == trakt) return season to episode
        val index = trakt.indexOf(season to episode).takeIf { it >= 0 } ?: return null
        return addon.getOrNull(index)
    }

    private suspend fun addonEpisodes(showImdbId: String, showType: String): List<Pair<Int, Int>>? {
        val meta = metaRepository.getCachedMeta(showType, showImdbId)
            ?: (metaRepository.getMetaFromAllAddons(showType, showImdbId).first { it !is NetworkResult.Loading }
                as? NetworkResult.Success<Meta>)?.data
            ?: return null
        return meta.videos
            .mapNotNull { video -> video.season?.let { s -> video.episode?.let { e -> s to e } } }
            .filter { (season, _) -> season > 0 }
            .distinct()
            .sortedWith(compareBy({ it.first }, { it.second }))
            .takeIf { it.isNotEmpty() }
    }

    private suspend fun traktEpisodes(showImdbId: String): List<Pair<Int, Int>>? {
        traktEpisodes[showImdbId]?.let { return it }
        val seasons: List<TraktSeasonDto> = try {
            val response = traktAuthService.executeAuthorizedRequest { auth -> traktApi.getShowSeasons(auth, showImdbId, "episodes") }
            response?.takeIf { it.isSuccessful }?.body() ?: return null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("TraktEpisodeMapping", "Seasons of $showImdbId failed: ${e.message}")
            return null
        }
        val episodes = seasons
            .filter { (it.number ?: 0) > 0 }
            .sortedBy { it.number }
            .flatMap { season -> season.episodes.orEmpty().mapNotNull { ep -> ep.number?.let { (season.number ?: 0) to it } } }
            .takeIf { it.isNotEmpty() }
            ?: return null
        traktEpisodes[showImdbId] = episodes
        return episodes
    }
}
