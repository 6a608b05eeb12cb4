package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AniSkipResponse(
    @Json(name = "found") val results: List<AniSkipResult> = emptyList()
)

