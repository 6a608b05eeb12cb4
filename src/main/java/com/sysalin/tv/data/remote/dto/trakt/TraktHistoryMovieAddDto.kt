/*
 * Describes a movie by title, year, ids and watched_at time as Moshi JSON; every property is
 * nullable and defaults to null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktHistoryMovieAddDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "year") val year: Int? = null,
    @Json(name = "ids") val ids: TraktIdsDto? = null,
    @Json(name = "watched_at") val watchedAt: String? = null,
)
