/*
 * Maps one episode JSON object through Moshi, and every property is nullable and defaults to null
 * when its key is missing.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktEpisodeDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "season") val season: Int? = null,
    @Json(name = "number") val number: Int? = null,
    @Json(name = "ids") val ids: TraktIdsDto? = null
)
