/*
 * Both public lookups share one path: read the current settings, stop if ratings are unavailable,
 * pick an IMDb or TMDB id, then use the cache or ask the client. The settings check comes before
 * the cache, so turning ratings off hides cached results too. A failed lookup returns null and is
 * not cached, so the next call tries again. The item lookup passes no IMDb id and so relies on the
 * content id alone.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.mdblist.MdbListRatingsClient
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.Meta
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first

/**
 * MDBList ratings for titles, looked up by IMDb id when there is one, else by TMDB id. Results
 * are kept for the session; nothing is asked while ratings are off or there is no key/account.
 */
class MDBListRepository(
    private val api: MdbListRatingsClient,
    private val settingsDataStore: MDBListSettingsDataStore,
    private val tmdbService: TmdbService,
    context: Context
) {
    /**
     * Keys look like "provider:mediaType:id", for example "imdb:show:tt0944947".
     */
    private val cache = ConcurrentHashMap<String, MDBListRatingsResult>()

    fun isAvailable(settings: MDBListSettings): Boolean = api.isAvailable(settings)

    suspend fun getRatingsForMeta(meta: Meta, contentId: String, contentType: String): MDBListRatingsResult? =
        fetch(contentId, contentType, meta.imdbId)

    suspend fun getImdbRatingForItem(contentId: String, contentType: String): Double? =
        fetch(contentId, contentType, null)?.ratings?.imdb

    private suspend fun fetch(contentId: String, contentType: String, imdbId: String?): MDBListRatingsResult? {
        val settings = settingsDataStore.settings.first()
        if (!api.isAvailable(settings)) return null
        // Any type other than "movie" or "film", in any case, is treated as a show, so "series"
        // becomes "show".
        val mediaType = when (contentType.lowercase()) {
            "movie", "film" -> "movie"
            else -> "show"
        }
        // For example "tmdb:1399:1:2" gives "1399", and "tt0944947:1:1" gives "tt0944947".
        val primaryId = contentId.removePrefix("tmdb:").substringBefore(':').substringBefore('/').trim()
        // The IMDb id from the meta wins; otherwise the content id is used when it is an IMDb id.
        val imdb = imdbId?.takeIf { it.startsWith("tt") } ?: primaryId.takeIf { it.startsWith("tt") }
        // Without an IMDb id the TMDB id is resolved; if that fails, nothing is fetched or cached.
        val (provider, id) = if (imdb != null) {
            "imdb" to imdb
        } else {
            "tmdb" to (tmdbService.ensureTmdbId(contentId, contentType) ?: return null)
        }
        val key = "$provider:$mediaType:$id"
        cache[key]?.let { return it }
        val ratings = api.fetchRatings(settings, provider, mediaType, id) ?: return null
        return MDBListRatingsResult(ratings).also { cache[key] = it }
    }
}
