/*
 * Request body that names the movies and shows for a Trakt list mutation; either list defaults to
 * null when omitted.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListItemsMutationRequestDto(
    @Json(name = "movies")
    val movies: List<TraktListMovieRequestItemDto>? = null,
    @Json(name = "shows")
    val shows: List<TraktListShowRequestItemDto>? = null
)
