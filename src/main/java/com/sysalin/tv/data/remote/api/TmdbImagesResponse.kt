/*
 * Groups a title's images into logo, backdrop and poster lists.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A list that is absent from the body stays null rather than empty.
 */
@JsonClass(generateAdapter = false)
data class TmdbImagesResponse(
    @Json(name = "logos") val logos: List<TmdbImage>? = null,
    @Json(name = "backdrops") val backdrops: List<TmdbImage>? = null,
    @Json(name = "posters") val posters: List<TmdbImage>? = null
)
