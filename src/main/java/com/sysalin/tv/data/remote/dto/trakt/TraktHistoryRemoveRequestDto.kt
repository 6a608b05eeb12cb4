/*
 * Moshi-bound request body of three nullable lists, where shows carry TraktHistoryShowRemoveDto
 * entries and any absent key reads as null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktHistoryRemoveRequestDto(
    @Json(name = "movies") val movies: List<TraktMovieDto>? = null,
    @Json(name = "shows") val shows: List<TraktHistoryShowRemoveDto>? = null,
    @Json(name = "episodes") val episodes: List<TraktEpisodeDto>? = null
)
