/*
 * Maps a JSON object of four optional lists (movies, shows, seasons and episodes), each of which
 * is null when its key is absent and built from the other Trakt DTOs.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktHistoryAddNotFoundDto(
    @Json(name = "movies") val movies: List<TraktMovieDto>? = null,
    @Json(name = "shows") val shows: List<TraktShowDto>? = null,
    @Json(name = "seasons") val seasons: List<TraktHistorySeasonAddDto>? = null,
    @Json(name = "episodes") val episodes: List<TraktEpisodeDto>? = null
)
