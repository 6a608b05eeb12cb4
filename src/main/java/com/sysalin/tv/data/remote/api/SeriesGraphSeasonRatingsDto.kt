/*
 * Wraps one season's list of episode ratings; a missing episodes key leaves the list null.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesGraphSeasonRatingsDto(
    @field:Json(name = "episodes") val episodes: List<SeriesGraphEpisodeRatingDto>? = null
)
