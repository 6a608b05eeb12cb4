/*
 * Lists the videos of a title.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * results becomes an empty list when the key is absent, but an explicit JSON null fails parsing.
 */
@JsonClass(generateAdapter = false)
data class TmdbVideosResponse(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "results") val results: List<TmdbVideoResult> = emptyList()
)
