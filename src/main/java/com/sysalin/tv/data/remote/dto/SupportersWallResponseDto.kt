package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The supporters wall; `top` is the group the app lists. */
@JsonClass(generateAdapter = false)
data class SupportersWallResponseDto(
    @Json(name = "top") val top: SupportersWallGroupDto? = null
)
