/*
 * Maps a TMDB id to its IMDb id string and numeric TVDB id.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the TMDB id is required; either external id may be missing.
 */
@JsonClass(generateAdapter = false)
data class TmdbExternalIdsResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "imdb_id") val imdbId: String? = null,
    @Json(name = "tvdb_id") val tvdbId: Int? = null
)
