/*
 * Moshi model of the body that reorders a user's Trakt lists.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * rank is a required list of Long values, sent in the order given.
 */
@JsonClass(generateAdapter = true)
data class TraktReorderListsRequestDto(
    @Json(name = "rank") val rank: List<Long>
)

