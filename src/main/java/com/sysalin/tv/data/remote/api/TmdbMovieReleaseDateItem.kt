/*
 * Holds one release entry's certification string, read from the "certification" key and null by
 * default.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbMovieReleaseDateItem(
    @Json(name = "certification")
    val certification: String? = null
)
