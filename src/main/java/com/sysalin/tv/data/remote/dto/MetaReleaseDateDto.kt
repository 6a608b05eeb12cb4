/*
 * Holds one release-date entry read from JSON, with every field nullable and null when its key is
 * absent.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaReleaseDateDto(
    @Json(name = "certification") val certification: String? = null,
    @Json(name = "descriptors") val descriptors: List<String>? = null,
    @Json(name = "iso_639_1") val iso6391: String? = null,
    @Json(name = "note") val note: String? = null,
    @Json(name = "release_date") val releaseDate: String? = null,
    @Json(name = "type") val type: Int? = null
)
