/*
 * The top-level release-dates payload: a nullable list of per-country entries under "results".
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TmdbMovieReleaseDatesResponse(
    @Json(name = "results")
    val results: List<TmdbMovieReleaseDateCountry>? = null
)
