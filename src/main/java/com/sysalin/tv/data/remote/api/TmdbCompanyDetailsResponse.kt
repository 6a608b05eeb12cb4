/*
 * Models TMDB company details, a fuller record than the TmdbCompany entries found inside title
 * details.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id has no default, so JSON without it fails to parse; every other field becomes null when
 * absent.
 */
@JsonClass(generateAdapter = true)
data class TmdbCompanyDetailsResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "headquarters") val headquarters: String? = null,
    @Json(name = "homepage") val homepage: String? = null,
    @Json(name = "logo_path") val logoPath: String? = null,
    @Json(name = "origin_country") val originCountry: String? = null
)

