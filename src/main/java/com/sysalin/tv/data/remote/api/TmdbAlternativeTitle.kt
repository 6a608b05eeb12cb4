/*
 * One alternative title with its ISO 3166-1 country code and its type; all fields are optional.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
data class TmdbAlternativeTitle(
    @Json(name = "iso_3166_1") val countryCode: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "type") val type: String? = null
)
