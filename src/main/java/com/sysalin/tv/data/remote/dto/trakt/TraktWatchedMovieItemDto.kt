/*
 * Holds one watched-movie record decoded from JSON, with timestamps left as raw strings.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All fields default to null, so missing keys decode without error.
 */
@JsonClass(generateAdapter = true)
data class TraktWatchedMovieItemDto(
    @Json(name = "plays") val plays: Int? = null,
    @Json(name = "last_watched_at") val lastWatchedAt: String? = null,
    @Json(name = "last_updated_at") val lastUpdatedAt: String? = null,
    @Json(name = "movie") val movie: TraktMovieDto? = null
)
