/*
 * Response body with counts of added history items and the items that were not found; each is null
 * when its key is missing.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktHistoryAddResponseDto(
    @Json(name = "added") val added: TraktHistoryRemoveCountDto? = null,
    @Json(name = "not_found") val notFound: TraktHistoryAddNotFoundDto? = null
)
