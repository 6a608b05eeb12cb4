/*
 * Models a history-removal reply: counts of deleted items and of items not found, both optional.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktHistoryRemoveResponseDto(
    @Json(name = "deleted")    val deleted: TraktHistoryRemoveCountDto? = null,
    @Json(name = "not_found")  val notFound: TraktHistoryRemoveNotFoundDto? = null
)
