/*
 * Holds a season number and its ids, both optional and null when absent.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListSeasonDto(
    @Json(name = "number")
    val number: Int? = null,
    @Json(name = "ids")
    val ids: TraktIdsDto? = null,
)
