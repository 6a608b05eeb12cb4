package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Movies list their alternative titles under `titles`, shows under `results`. */
@JsonClass(generateAdapter = false)
data class TmdbAlternativeTitlesResponse(
    @Json(name = "titles") val movieTitles: List<TmdbAlternativeTitle>? = null,
    @Json(name = "results") val tvTitles: List<TmdbAlternativeTitle>? = null
)
