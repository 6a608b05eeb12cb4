/*
 * Holds the results list; it defaults to null when the key is absent.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbRecommendationsResponse(
    @Json(name = "results") val results: List<TmdbRecommendationResult>? = null
)
