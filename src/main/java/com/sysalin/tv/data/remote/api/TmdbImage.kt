/*
 * Describes one logo, backdrop or poster file from a TMDB images response.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * filePath is a relative path, not a full URL, and iso6391 may be null for an image with no
 * language. aspectRatio is width over height as sent, so 1920 by 1080 gives about 1.778.
 */
@JsonClass(generateAdapter = false)
data class TmdbImage(
    @Json(name = "file_path") val filePath: String? = null,
    @Json(name = "iso_639_1") val iso6391: String? = null,
    @Json(name = "iso_3166_1") val iso31661: String? = null,
    @Json(name = "vote_average") val voteAverage: Double? = null,
    @Json(name = "vote_count") val voteCount: Int? = null,
    @Json(name = "width") val width: Int? = null,
    @Json(name = "height") val height: Int? = null,
    @Json(name = "aspect_ratio") val aspectRatio: Double? = null
)
