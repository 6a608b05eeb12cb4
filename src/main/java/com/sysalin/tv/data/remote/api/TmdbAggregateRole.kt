package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One role of a cast member across a show (aggregate credits). */
@JsonClass(generateAdapter = false)
data class TmdbAggregateRole(
    @Json(name = "credit_id") val creditId: String? = null,
    @Json(name = "character") val character: String? = null,
    @Json(name = "episode_count") val episodeCount: Int? = null
)
