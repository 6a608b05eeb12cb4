/*
 * Holds one page of discover results; every property defaults to null, so any absent JSON key
 * reads as null.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbDiscoverResponse(
    @Json(name = "page") val page: Int? = null,
    @Json(name = "results") val results: List<TmdbDiscoverResult>? = null,
    @Json(name = "total_pages") val totalPages: Int? = null,
    @Json(name = "total_results") val totalResults: Int? = null
)
