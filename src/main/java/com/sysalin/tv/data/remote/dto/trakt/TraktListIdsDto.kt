/*
 * Holds a numeric trakt id and a slug string, both null when absent from the JSON.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TraktListIdsDto(
    @Json(name = "trakt") val trakt: Long? = null,
    @Json(name = "slug") val slug: String? = null,
)
