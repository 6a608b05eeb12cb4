package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A whole show (or its listed seasons) to add to history. */
@JsonClass(generateAdapter = false)
data class TraktHistoryShowAddDto(
    @Json(name = "ids") val ids: TraktIdsDto,
    @Json(name = "watched_at") val watchedAt: String? = null,
    @Json(name = "seasons") val seasons: List<TraktHistorySeasonAddDto>? = null
)
