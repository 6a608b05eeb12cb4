package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Response of an addon's stream resource; `streams` defaults to an empty list when absent. */
@JsonClass(generateAdapter = false)
data class StreamResponseDto(
    @Json(name = "streams") val streams: List<StreamDto> = emptyList()
)
