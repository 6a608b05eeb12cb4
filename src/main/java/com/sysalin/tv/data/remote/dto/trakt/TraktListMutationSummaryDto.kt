/*
 * Summary of a list mutation: a nullable update time string and a nullable item count.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListMutationSummaryDto(
    @Json(name = "updated_at") val updatedAt: String? = null,
    @Json(name = "item_count") val itemCount: Int? = null
)
