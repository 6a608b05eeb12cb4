/*
 * Holds one subtitle entry from JSON; every field is nullable and defaults to null, and "lang" and
 * "language" are separate fields.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubtitleItemDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "lang") val lang: String? = null,
    @Json(name = "language") val language: String? = null,
    @Json(name = "headers") val headers: Map<String, String>? = null
)
