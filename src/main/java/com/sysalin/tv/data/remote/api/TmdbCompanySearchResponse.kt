/*
 * Holds one page of company search results; each field defaults to null when its JSON key is
 * absent.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbCompanySearchResponse(
    @Json(name = "page") val page: Int? = null,
    @Json(name = "results") val results: List<TmdbCompanySearchResult>? = null,
    @Json(name = "total_pages") val totalPages: Int? = null
)
