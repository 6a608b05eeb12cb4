package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One entry of a meta's `trailerStreams`: a YouTube id with its title. */
@JsonClass(generateAdapter = false)
data class TrailerStreamDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "ytId") val ytId: String? = null
)
