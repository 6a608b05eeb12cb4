/*
 * Moshi model of a Trakt list's images.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * posters is a nullable list of strings.
 */
@JsonClass(generateAdapter = false)
data class TraktListImagesDto(
    @Json(name = "posters") val posters: List<String>? = null
)
