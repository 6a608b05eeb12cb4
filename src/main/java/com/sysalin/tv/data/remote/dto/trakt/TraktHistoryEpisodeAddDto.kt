/*
 * Holds one episode for a history add request, with number, ids and watched_at, each nullable and
 * defaulting to null.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktHistoryEpisodeAddDto(
    @Json(name = "number") val number: Int? = null,
    @Json(name = "ids") val ids: TraktIdsDto? = null,
    @Json(name = "watched_at") val watchedAt: String? = null
)
