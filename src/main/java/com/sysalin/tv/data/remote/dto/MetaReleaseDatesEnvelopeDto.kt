/*
 * Wraps the list of per-country release-date groups found under the JSON key results.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaReleaseDatesEnvelopeDto(
    @Json(name = "results") val results: List<MetaReleaseDateCountryDto>? = null
)
