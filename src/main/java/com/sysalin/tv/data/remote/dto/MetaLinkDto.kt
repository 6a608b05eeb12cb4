package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A meta link (genre, cast, director or share link), as an addon sends it. */
@JsonClass(generateAdapter = false)
data class MetaLinkDto(
    @Json(name = "name") val name: String? = null,
    @Json(name = "category") val category: String? = null,
    @Json(name = "url") val url: String? = null
)
