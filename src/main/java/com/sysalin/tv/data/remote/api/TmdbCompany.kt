/*
 * One production company entry inside a title's details.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is optional; a company with no logo keeps logoPath null.
 */
@JsonClass(generateAdapter = true)
data class TmdbCompany(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "logo_path") val logoPath: String? = null
)

