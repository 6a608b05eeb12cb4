/*
 * Maps one hidden-item JSON object through Moshi; hidden_at and type stay strings, and every
 * property defaults to null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktHiddenItemDto(
    @Json(name = "hidden_at") val hiddenAt: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "show") val show: TraktShowDto? = null,
    @Json(name = "movie") val movie: TraktMovieDto? = null
)
