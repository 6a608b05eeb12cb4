/*
 * Holds two optional hints read from JSON by their @Json names, each null when missing.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaBehaviorHintsDto(
    @Json(name = "defaultVideoId") val defaultVideoId: String? = null,
    @Json(name = "hasScheduledVideos") val hasScheduledVideos: Boolean? = null
)
