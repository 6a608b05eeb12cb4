/*
 * One country's TV content rating: an ISO 3166-1 code paired with its rating string.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TmdbTvContentRatingItem(
    @Json(name = "iso_3166_1") val iso31661: String? = null,
    @Json(name = "rating") val rating: String? = null
)
