package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** `person/{id}/combined_credits`: movie and TV credits together. */
@JsonClass(generateAdapter = false)
data class TmdbPersonCreditsResponse(
    @Json(name = "cast") val cast: List<TmdbPersonCreditCast>? = null,
    @Json(name = "crew") val crew: List<TmdbPersonCreditCrew>? = null
)
