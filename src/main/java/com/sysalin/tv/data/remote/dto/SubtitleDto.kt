/*
 * Moshi model of one subtitle track offered with a stream.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * url and lang are required, while id and the headers map may be absent.
 */
@JsonClass(generateAdapter = true)
data class SubtitleDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "url") val url: String,
    @Json(name = "lang") val lang: String,
    @Json(name = "headers") val headers: Map<String, String>? = null
)

