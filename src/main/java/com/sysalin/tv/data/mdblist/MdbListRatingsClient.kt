/*
 * Fetches one title's ratings from MDBList and turns the JSON reply into MDBListRatings.
 * fetchRatings picks the route: the ratings endpoint with the settings' API key when one is set,
 * otherwise the account client under the auth store's current scope. Both routes yield the raw
 * body as a string, which parse reads through a Moshi map adapter. A 404 from either route gives
 * null, as does a body with no usable ratings array or with no source it knows.
 */
package com.sysalin.tv.data.mdblist

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sysalin.tv.data.remote.api.MDBListApi
import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.domain.model.MDBListSettings
import retrofit2.HttpException

/**
 * Reads one title's MDBList ratings, with the API key when the settings hold one, else through
 * the signed-in account. A title MDBList doesn't know (404) gives null; other failures throw.
 */
class MdbListRatingsClient(
    private val api: MDBListApi,
    private val accountApi: MdbListApiClient,
    private val authStore: MdbListAuthStore,
    private val moshi: Moshi
) {
    /**
     * The body is read as a loose map of any values, so entries of an unexpected shape can be
     * dropped one by one in parse.
     */
    private val bodyAdapter = moshi.adapter<Map<String, Any?>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
    )

    /** Ratings are on and there is a key or a signed-in account to ask with. */
    fun isAvailable(settings: MDBListSettings): Boolean =
        settings.enabled && (settings.apiKey.isNotBlank() || authStore.state.value.isAuthenticated)

    suspend fun fetchRatings(
        settings: MDBListSettings,
        provider: String,
        mediaType: String,
        id: String
    ): MDBListRatings? {
        val body = try {
            if (settings.apiKey.isNotBlank()) {
                // The key is trimmed before it is sent, and use closes the returned body once it
                // has been read as a string.
                api.getRatings(provider, mediaType, id, settings.apiKey.trim()).use { it.string() }
            } else {
                accountApi.get(authStore.scope(), "/$provider/$mediaType/$id")
            }
        } catch (e: HttpException) {
            // The two clients report HTTP status through different exception types, so a 404 is
            // checked on each of them.
            if (e.code() == 404) return null
            throw e
        } catch (e: MdbListApiException) {
            if (e.status == 404) return null
            throw e
        }
        return parse(body)
    }

    private fun parse(body: String): MDBListRatings? {
        val entries = bodyAdapter.fromJson(body)?.get("ratings") as? List<*> ?: return null
        val values = entries.mapNotNull { entry ->
            val map = entry as? Map<*, *> ?: return@mapNotNull null
            val source = map["source"] as? String ?: return@mapNotNull null
            // Any JSON number is accepted, and sources are lowercased so the lookups below match
            // regardless of case.
            val value = (map["value"] as? Number)?.toDouble() ?: return@mapNotNull null
            source.lowercase() to value
        }.toMap()
        // Two ratings have alternative source names: popcorn wins over audience, and myanimelist
        // wins over mal, when both appear.
        val ratings = MDBListRatings(
            imdb = values["imdb"],
            trakt = values["trakt"],
            tmdb = values["tmdb"],
            tomatoes = values["tomatoes"],
            audience = values["popcorn"] ?: values["audience"],
            letterboxd = values["letterboxd"],
            metacritic = values["metacritic"],
            mal = values["myanimelist"] ?: values["mal"]
        )
        // Ratings that are all null count as none, so a body whose only source is unknown gives
        // null.
        return ratings.takeIf { it != MDBListRatings() }
    }
}
