/*
 * Holds one episode's rating entry as parsed by Moshi; every field is nullable and defaults to
 * null, so any missing JSON key simply leaves null.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesGraphEpisodeRatingDto(
    @field:Json(name = "season_number") val seasonNumber: Int? = null,
    @field:Json(name = "episode_number") val episodeNumber: Int? = null,
    @field:Json(name = "vote_average") val voteAverage: Double? = null,
    @field:Json(name = "name") val name: String? = null,
    @field:Json(name = "tconst") val tconst: String? = null
)
