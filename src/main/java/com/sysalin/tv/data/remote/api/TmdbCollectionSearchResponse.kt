/*
 * Holds one page of collection search results; every field is nullable with a null default, so any
 * key may be missing.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbCollectionSearchResponse(
    @Json(name = "page") val page: Int? = null,
    @Json(name = "results") val results: List<TmdbCollectionSearchResult>? = null,
    @Json(name = "total_pages") val totalPages: Int? = null
)
