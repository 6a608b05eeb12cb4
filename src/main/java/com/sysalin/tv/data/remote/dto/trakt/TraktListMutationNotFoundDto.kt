/*
 * Holds one nullable list per item kind (movies, shows, seasons, episodes, people), each
 * defaulting to null when its key is missing.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListMutationNotFoundDto(
    @Json(name = "movies") val movies: List<TraktMovieDto>? = null,
    @Json(name = "shows") val shows: List<TraktShowDto>? = null,
    @Json(name = "seasons") val seasons: List<TraktListSeasonDto>? = null,
    @Json(name = "episodes") val episodes: List<TraktEpisodeDto>? = null,
    @Json(name = "people") val people: List<TraktListPersonDto>? = null
)
