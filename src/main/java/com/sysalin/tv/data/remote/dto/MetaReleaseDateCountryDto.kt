/*
 * Holds one country's ISO 3166-1 code and its optional list of release dates, decoded by Moshi.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaReleaseDateCountryDto(
    @Json(name = "iso_3166_1")
    val iso31661: String,

    @Json(name = "release_dates")
    val releaseDates: List<MetaReleaseDateDto>? = null
)
