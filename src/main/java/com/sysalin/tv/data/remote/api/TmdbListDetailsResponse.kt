/*
 * Describes one list: a required id plus an optional name, description, item count, a page of
 * items and paging totals, each defaulting to null when missing from the JSON.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbListDetailsResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "item_count") val itemCount: Int? = null,
    @Json(name = "items") val items: List<TmdbListItem>? = null,
    @Json(name = "page") val page: Int? = null,
    @Json(name = "total_pages") val totalPages: Int? = null
)
