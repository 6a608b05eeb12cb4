/*
 * Moshi model of a show to remove from Trakt history.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ids is required, and seasons may be left null.
 */
@JsonClass(generateAdapter = true)
data class TraktHistoryShowRemoveDto(
    @Json(name = "ids") val ids: TraktIdsDto,
    @Json(name = "seasons") val seasons: List<TraktHistorySeasonRemoveDto>? = null
)

