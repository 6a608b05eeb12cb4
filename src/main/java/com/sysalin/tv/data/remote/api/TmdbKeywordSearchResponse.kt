/*
 * One page of a TMDB keyword search, with page and total_pages for paging.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is optional; the results hold TmdbKeywordSearchResult entries.
 */
@JsonClass(generateAdapter = true)
data class TmdbKeywordSearchResponse(
    @Json(name = "page") val page: Int? = null,
    @Json(name = "results") val results: List<TmdbKeywordSearchResult>? = null,
    @Json(name = "total_pages") val totalPages: Int? = null
)

