/*
 * Maps a JSON object holding an all string plus movies and episodes objects, each read as
 * TraktLastActivitiesMediaDto; missing keys default to null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktLastActivitiesResponseDto(
    @Json(name = "all") val all: String? = null,
    @Json(name = "movies") val movies: TraktLastActivitiesMediaDto? = null,
    @Json(name = "episodes") val episodes: TraktLastActivitiesMediaDto? = null,
)
