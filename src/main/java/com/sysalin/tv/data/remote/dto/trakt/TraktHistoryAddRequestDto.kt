/*
 * Request body that lists items to add to history in four optional groups; each group defaults to
 * null, and each JSON key matches its property name.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktHistoryAddRequestDto(
    @Json(name = "movies") val movies: List<TraktHistoryMovieAddDto>? = null,
    @Json(name = "shows") val shows: List<TraktHistoryShowAddDto>? = null,
    @Json(name = "seasons") val seasons: List<TraktHistorySeasonAddDto>? = null,
    @Json(name = "episodes") val episodes: List<TraktHistoryEpisodeAddDto>? = null
)
