/*
 * One match from a find lookup, held in the movie_results or tv_results list of TmdbFindResponse.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Movies fill title and shows fill name; only id is required.
 */
@JsonClass(generateAdapter = false)
data class TmdbFindResult(
    @Json(name = "id") val id: Int,
    @Json(name = "title") val title: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "media_type") val mediaType: String? = null
)
