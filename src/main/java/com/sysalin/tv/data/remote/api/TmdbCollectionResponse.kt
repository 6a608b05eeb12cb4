/*
 * Models a TMDB collection with the movies in it held as TmdbCollectionPart entries in parts.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is required, so a body without it fails to parse; an absent parts key stays null, not
 * empty.
 */
@JsonClass(generateAdapter = true)
data class TmdbCollectionResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String? = null,
    @Json(name = "overview") val overview: String? = null,
    @Json(name = "poster_path") val posterPath: String? = null,
    @Json(name = "backdrop_path") val backdropPath: String? = null,
    @Json(name = "parts") val parts: List<TmdbCollectionPart>? = null
)

