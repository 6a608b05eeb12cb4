package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** `tv/{id}/aggregate_credits`: each cast member once, with the roles they played across the show. */
@JsonClass(generateAdapter = false)
data class TmdbAggregateCreditsResponse(
    @Json(name = "cast") val cast: List<TmdbAggregateCastMember>? = null
)
