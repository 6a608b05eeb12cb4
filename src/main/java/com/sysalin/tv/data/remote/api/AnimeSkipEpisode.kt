package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** An episode with its timestamps (`at` in seconds, typed by `type.name`). */
@JsonClass(generateAdapter = false)
data class AnimeSkipEpisode(
    @Json(name = "season") val season: String? = null,
    @Json(name = "number") val number: String? = null,
    @Json(name = "absoluteNumber") val absoluteNumber: String? = null,
    @Json(name = "baseDuration") val baseDuration: Double? = null,
    @Json(name = "timestamps") val timestamps: List<AnimeSkipTimestamp>? = null
)
